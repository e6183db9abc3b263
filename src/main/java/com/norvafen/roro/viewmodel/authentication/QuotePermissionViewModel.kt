/*
 * Runs QuotePermissionModel's six requests and publishes each response in its own MutableLiveData
 * for screens to observe. Every fetch method subscribes on the io scheduler, observes on the main
 * thread and posts the response unchanged, leaving any check of its code or data to the observer.
 * Most requests hand their Disposable to a CompositeDisposable in onSubscribe, and onCleared
 * disposes those, so their responses are not posted after the view model is cleared. A failed
 * request posts nothing, so the LiveData keeps its previous value.
 */
package com.norvafen.roro.viewmodel.authentication

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.torteren.lib_api.entity.json_body.QuotePermissionActiveBody
import com.torteren.lib_api.result.HttpResult
import com.torteren.lib_api.result.IsProUserResult
import com.torteren.lib_api.result.QuoteActiveRecordDetailResult
import com.torteren.lib_api.result.QuoteActiveRecordResult
import com.torteren.lib_api.result.QuotePermissionRemainData
import com.torteren.lib_api.result.QuoteSubscribeCostResult
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class QuotePermissionViewModel(application: Application) : BaseViewModel<QuotePermissionModel>(application, QuotePermissionModel(application)){
    val checkQuotePermissionLiveData = MutableLiveData<HttpResult<QuotePermissionRemainData>>()
    val isProUserLiveData = MutableLiveData<IsProUserResult>()
    val quotePermissionActiveLiveData = MutableLiveData<HttpResult<String>>()
    val quoteConfigLiveData = MutableLiveData<QuoteSubscribeCostResult>()
    val quoteActiveRecordLiveData = MutableLiveData<QuoteActiveRecordResult>()
    val quoteActiveRecordDetailLiveData = MutableLiveData<QuoteActiveRecordDetailResult>()

    /**
     * Collects the subscriptions so they can be cancelled together; clear disposes them and leaves
     * the container usable.
     */
    private val disposables = CompositeDisposable()

    /**
     * Disposes the pending requests before the base class runs its own cleanup.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * code is passed to the model unchanged, and the full HttpResult, including any non-success
     * response, reaches the LiveData.
     */
    fun checkQuotePermission(code:String){
        mModel.checkQuotePermission(code).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HttpResult<QuotePermissionRemainData>> {
                override fun onSubscribe(d: Disposable) {
                    // The Disposable is registered before any value arrives, so clearing the view
                    // model at any point after subscription stops delivery.
                    disposables.add(d)
                }

                override fun onNext(t: HttpResult<QuotePermissionRemainData>) {
                    this@QuotePermissionViewModel.checkQuotePermissionLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Each call starts a new request. If it is called twice and both results are posted before the
     * main thread runs, observers may see only the later one.
     */
    fun isProUser(){
        mModel.isProUser().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<IsProUserResult> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: IsProUserResult) {
                    this@QuotePermissionViewModel.isProUserLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * The activation response is posted whatever it contains, so observers must read its code to
     * tell outcomes apart.
     */
    fun quotePermissionActive(body: QuotePermissionActiveBody){
        mModel.activeQuotePermission(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<HttpResult<String>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: HttpResult<String>) {
                    this@QuotePermissionViewModel.quotePermissionActiveLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Posts the subscription-cost config. It takes no parameters, so each call fetches the same
     * endpoint again.
     */
    fun getQuoteConfig(){
        mModel.getQuoteConfig().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QuoteSubscribeCostResult> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: QuoteSubscribeCostResult) {
                    this@QuotePermissionViewModel.quoteConfigLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Both dates go to the model as given, with no check that startDate comes before endDate.
     */
    fun getQuoteActiveRecord(startDate:String,endDate:String){
        mModel.getQuoteActiveRecords(startDate, endDate).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QuoteActiveRecordResult> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: QuoteActiveRecordResult) {
                    this@QuotePermissionViewModel.quoteActiveRecordLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Loads one record's detail by id into quoteActiveRecordDetailLiveData; a later call replaces
     * the previous detail once its response arrives.
     */
    fun getDetail(id:String){
        mModel.getRecordDetail(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<QuoteActiveRecordDetailResult> {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: QuoteActiveRecordDetailResult) {
                    this@QuotePermissionViewModel.quoteActiveRecordDetailLiveData.postValue(t)
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }
}
