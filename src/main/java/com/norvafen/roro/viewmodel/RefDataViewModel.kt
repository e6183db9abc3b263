/*
 * Turns RefDataModel's four requests into LiveData updates for screens to observe. Each fetch
 * method subscribes on the io scheduler, observes on the main thread, and posts each result into
 * its own MutableLiveData. The exchange-rate and share-poster results are read through getter
 * methods, the others through public properties. Each call handles failure on its own: two log it,
 * one shows an error dialog, and one posts nothing.
 */
package com.norvafen.roro.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.kongzue.dialogx.dialogs.TipDialog
import com.kongzue.dialogx.dialogs.WaitDialog
import com.torteren.lib_api.result.ExchangeRateResult
import com.torteren.lib_api.result.ExternalLinkResult
import com.torteren.lib_api.result.RefDataResult
import com.torteren.lib_api.result.SharePosterResult
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RefDataViewModel(application: Application) : BaseViewModel<RefDataModel>(application, RefDataModel(application)){
    /**
     * Receives every RefDataResult the request emits, without any check of its code.
     */
    val refDataLiveData = MutableLiveData<RefDataResult>()
    /**
     * Private, so it is reached through getCurrencyExChangeRateLiveData, which still returns the
     * mutable type.
     */
    private val currencyExchangeRateLiveData = MutableLiveData<ExchangeRateResult>()
    val getSharePosterLiveData = MutableLiveData<SharePosterResult>()
    val getExternalLinkResultLiveData = MutableLiveData<ExternalLinkResult>()


    /**
     * language defaults to zh-Hans when the caller leaves it out; a failed request posts nothing,
     * so observers keep their last value.
     */
    fun getRefData(typeCode:String, language: String = "zh-Hans"){
        mModel.getRefData(typeCode, language).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RefDataResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: RefDataResult) {
                    // postValue hands the value to the main thread on a later pass, so if two
                    // results are posted before that pass runs, observers see only the last one.
                    refDataLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    fun getExChangeRate(currency:String){
        mModel.getExchangeRate(currency).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ExchangeRateResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ExchangeRateResult) {
                    // Only a result whose code converts to 0 is posted: for example, code 0 is
                    // posted, while code 1 or a null code is dropped, because null == 0 is false.
                    if (t.code?.toInt() == 0) {
                        currencyExchangeRateLiveData.postValue(t)
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("RefDataViewModel", "getExchangeRate failed", e)
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Returns the same object as the private field, so callers can both observe it and post to it.
     */
    fun getCurrencyExChangeRateLiveData(): MutableLiveData<ExchangeRateResult> {
        return currencyExchangeRateLiveData
    }

    /**
     * Returns the same object as the public getSharePosterLiveData property, so either can be
     * used.
     */
    fun getSharePosterLiveData(): MutableLiveData<SharePosterResult> {
        return getSharePosterLiveData
    }

    fun getSharePoster(profit:String, symbol:String, stockName:String, marketPrice :String, avgPrice:String){
        mModel.getSharePoster(profit, symbol, stockName, marketPrice, avgPrice).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<SharePosterResult> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(result: SharePosterResult) {
                    getSharePosterLiveData.postValue(result)
                }

                override fun onError(e: Throwable) {
                    // Because of observeOn, this runs on the main thread. The dialog is the only
                    // failure the user sees in this class.
                    TipDialog.show("Failed to load the share poster", WaitDialog.TYPE.ERROR)
                }
            })
    }

    /**
     * Logs failures under the RefDataViewModel tag. On success it posts the whole
     * ExternalLinkResult without checks.
     */
    fun getExternalLinks(linksPage:Int){
        mModel.getExternalLinks(linksPage).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ExternalLinkResult> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ExternalLinkResult) {
                    getExternalLinkResultLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                    Log.e("RefDataViewModel", "getExternalLinks failed", e)
                }

                override fun onComplete() {
                }
            })
    }
}
