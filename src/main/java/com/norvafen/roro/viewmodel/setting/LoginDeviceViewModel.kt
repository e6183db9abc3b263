/*
 * Runs the login-device settings requests through the shared Retrofit service and publishes their
 * outcomes as LiveData for the screen to observe. Each request method composes the same RxAdapter
 * transformers, casts the result to an Observable, subscribes on the IO scheduler and delivers on
 * the main thread. A response with code 0 is posted to the LiveData tied to that request, while an
 * error from any request goes to the one shared requestErrorLiveData. Subscriptions held in
 * compositeDisposable are disposed when the ViewModel is cleared.
 */
package com.norvafen.roro.viewmodel.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.torteren.lib_api.entity.bean.BaseResult
import com.torteren.lib_api.entity.json_body.AddDeviceBody
import com.torteren.lib_api.entity.json_body.MultipleDeviceBody
import com.torteren.lib_api.entity.json_body.RemoveDeviceBody
import com.torteren.lib_api.http.RxAdapter
import com.torteren.lib_api.manager.RetrofitManager
import com.torteren.lib_api.result.DeviceListResult

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class LoginDeviceViewModel : ViewModel() {
    /**
     * Receives only device lists whose code is 0; a list with any other code is dropped without a
     * value here or an error.
     */
    val deviceListLiveData = MutableLiveData<DeviceListResult>()
    /**
     * Shared by all four requests, so an observer cannot tell from the value alone which call
     * failed.
     */
    val requestErrorLiveData = MutableLiveData<String>()

    val enableMultipleDeviceLiveData = MutableLiveData<BaseResult>()

    val addDeviceLiveData = MutableLiveData<BaseResult>()

    val removeDeviceLiveData = MutableLiveData<BaseResult>()

    /**
     * Filled in onSubscribe so that onCleared can cancel requests still in flight.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * 获取设备列表
     */
    fun getDeviceList() {
        (RetrofitManager.getInstance()
            .commonService.getDeviceInfoNew().compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<DeviceListResult>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<DeviceListResult> {
                override fun onSubscribe(d: Disposable) {
                    // Registering here ties this list request to the ViewModel lifetime through
                    // onCleared.
                    compositeDisposable.add(d)
                }

                override fun onNext(data: DeviceListResult) {
                    // A non-zero code ends the call silently, with nothing posted to either
                    // LiveData.
                    if (data?.code == 0) {
                        deviceListLiveData.postValue(data)
                    }
                }

                override fun onError(e: Throwable) {
                    // A Throwable without a message falls back to toString, so observers always
                    // get a non-null string; postValue keeps only the last of several posts made
                    // before the main thread dispatches them.
                    requestErrorLiveData.postValue(e.message ?: e.toString())
                }

                override fun onComplete() {}
            })
    }

    /**
     * Same pipeline as getDeviceList, posting only code-0 results to enableMultipleDeviceLiveData.
     */
    fun enableMultipleDevice(body: MultipleDeviceBody) {
        (RetrofitManager.getInstance()
            .commonService.enableMultipleDeviceLogin(body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<BaseResult>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: BaseResult) {
                    if (data.code == 0) {
                        enableMultipleDeviceLiveData.postValue(data)
                    }
                }

                override fun onError(e: Throwable) {
                    requestErrorLiveData.postValue(e.message ?: e.toString())
                }

                override fun onComplete() {}
            })
    }

    /**
     * Same pipeline, posting only code-0 results to addDeviceLiveData.
     */
    fun add(body: AddDeviceBody) {
        (RetrofitManager.getInstance()
            .commonService.addDevice(body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<BaseResult>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: BaseResult) {
                    if (data.code == 0) {
                        addDeviceLiveData.postValue(data)
                    }
                }

                override fun onError(e: Throwable) {
                    requestErrorLiveData.postValue(e.message ?: e.toString())
                }

                override fun onComplete() {}
            })
    }

    /**
     * Same pipeline, posting only code-0 results to removeDeviceLiveData.
     */
    fun removeDevice(body: RemoveDeviceBody) {
        (RetrofitManager.getInstance()
            .commonService.removeDevice(body)
            .compose(RxAdapter.schedulersTransformer())
            .compose(RxAdapter.exceptionTransformer()) as Observable<BaseResult>)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BaseResult> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(data: BaseResult) {
                    if (data.code == 0) {
                        removeDeviceLiveData.postValue(data)
                    }
                }

                override fun onError(e: Throwable) {
                    requestErrorLiveData.postValue(e.message ?: e.toString())
                }

                override fun onComplete() {}
            })
    }

    override fun onCleared() {
        // Disposing the collected subscriptions keeps their callbacks from posting into this
        // ViewModel once it is cleared.
        compositeDisposable.dispose()
        super.onCleared()
    }
}
