/*
 * Exposes the quote-permission calls of the shared CommonService as Observables:
 * remaining-permission checks, pro-user status, activation, subscription-cost config, and
 * active-record lists and details. Each method passes its arguments on unchanged, applies
 * RxAdapter's scheduler and exception transformers in that order, and casts the stream to its
 * declared result type. QuotePermissionViewModel subscribes to each stream and moves the results
 * into LiveData.
 */
package com.norvafen.roro.viewmodel.authentication

import android.app.Application

import com.torteren.lib_api.entity.json_body.QuotePermissionActiveBody
import com.torteren.lib_api.http.RxAdapter
import com.torteren.lib_api.manager.RetrofitManager
import com.torteren.lib_api.result.HttpResult
import com.torteren.lib_api.result.IsProUserResult
import com.torteren.lib_api.result.QuoteActiveRecordDetailResult
import com.torteren.lib_api.result.QuoteActiveRecordResult
import com.torteren.lib_api.result.QuotePermissionRemainData
import com.torteren.lib_api.result.QuoteSubscribeCostResult
import com.torteren.lib_api.serive.CommonService
import com.torteren.lib_common.frame.mvvm.model.BaseModel

import io.reactivex.Observable

class QuotePermissionModel(application: Application): BaseModel(application) {
    /**
     * Taken from the RetrofitManager singleton once per model instance.
     */
    private val mCommonService: CommonService = RetrofitManager.getInstance().commonService

    /**
     * The data comes wrapped in HttpResult, unlike isProUser and getQuoteConfig, whose result
     * types are used directly.
     */
    fun checkQuotePermission(code:String):Observable<HttpResult<QuotePermissionRemainData>>{
        return mCommonService.permissionRemain(code).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<HttpResult<QuotePermissionRemainData>>
    }

    fun isProUser():Observable<IsProUserResult>{
        return mCommonService.isProUser().compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<IsProUserResult>
    }

    /**
     * The body is sent exactly as the caller built it; the response carries only a String inside
     * HttpResult.
     */
    fun activeQuotePermission(body: QuotePermissionActiveBody):Observable<HttpResult<String>>{
        return mCommonService.activeQuotePermission(body).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<HttpResult<String>>
    }

    fun getQuoteConfig():Observable<QuoteSubscribeCostResult>{
        return mCommonService.getQuoteConfig().compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<QuoteSubscribeCostResult>
    }

    /**
     * startDate and endDate are passed as raw strings, and their format is left to the service.
     */
    fun getQuoteActiveRecords(startDate:String, endDate:String):Observable<QuoteActiveRecordResult>{
        return mCommonService.getQuoteActiveRecord(startDate, endDate).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<QuoteActiveRecordResult>
    }

    /**
     * The method name differs from the service call it delegates to, getQuoteActiveRecordDetail.
     */
    fun getRecordDetail(id:String):Observable<QuoteActiveRecordDetailResult>{
        return mCommonService.getQuoteActiveRecordDetail(id).compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<QuoteActiveRecordDetailResult>
    }
}
