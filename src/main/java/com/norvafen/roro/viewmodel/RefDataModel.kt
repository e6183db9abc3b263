/*
 * Wraps the shared CommonService so each call returns an Observable of one reference-data,
 * exchange-rate, share-poster or external-link result. Every method applies RxAdapter's scheduler
 * transformer and then its exception transformer to the service stream, and casts the stream to
 * the declared result type. RefDataViewModel subscribes to these streams and adds its own
 * subscribeOn and observeOn.
 */
package com.norvafen.roro.viewmodel

import android.app.Application

import com.torteren.lib_api.http.RxAdapter
import com.torteren.lib_api.manager.RetrofitManager
import com.torteren.lib_api.result.ExchangeRateResult
import com.torteren.lib_api.result.ExternalLinkResult
import com.torteren.lib_api.result.RefDataResult
import com.torteren.lib_api.result.SharePosterResult
import com.torteren.lib_api.serive.CommonService
import com.torteren.lib_common.frame.mvvm.model.BaseModel

import io.reactivex.Observable

class RefDataModel(application: Application?) : BaseModel(application) {
    /**
     * Taken from the RetrofitManager singleton once, when the model is built, and used by all four
     * calls.
     */
    private val mCommonService: CommonService = RetrofitManager.getInstance().commonService

    /**
     * typeCode may be null here and is passed on unchanged, but RefDataViewModel only ever sends a
     * non-null value.
     */
    fun getRefData(typeCode: String?, language: String): Observable<RefDataResult> {
        return mCommonService.getRefData(typeCode,language).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<RefDataResult>
    }
    fun getExchangeRate(currency: String): Observable<ExchangeRateResult> {
        return mCommonService.getExchangeRate(currency).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<ExchangeRateResult>
    }

    fun getSharePoster(profit:String, symbol:String, stockName:String, marketPrice :String, avgPrice:String):Observable<SharePosterResult>{
        return mCommonService.getSharePoster(profit, symbol, stockName, marketPrice, avgPrice).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<SharePosterResult>
    }

    fun getExternalLinks(linksPage:Int):Observable<ExternalLinkResult>{
        return mCommonService.getExternalLinks(linksPage).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<ExternalLinkResult>
    }
}
