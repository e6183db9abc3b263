package com.quaroza.kernel.retrofit

import androidx.lifecycle.ViewModel

/**
 * Base of the SDK's view models. Requests go through the api/launch extensions
 * (com.quaroza.kernel.utils); results are published through the live data made here.
 */
open class BaseViewModel : ViewModel() {

    fun <T> createLiveData(): ViewModelWriteableLiveData<T> = ViewModelWriteableLiveData()

    fun <T> createLiveData(value: T): ViewModelWriteableLiveData<T> = ViewModelWriteableLiveData(value)

    /**
     * Posts the value to the main thread, unless the interceptor hook takes the write over.
     */
    fun <T> postValue(liveData: ViewModelWriteableLiveData<T>, value: T) {
        if (PatchPool.interceptor?.hotfixInterceptorPostValue(liveData, value) == null) {
            liveData.postValue(value)
        }
    }

    /**
     * Sets the value at once; must be called on the main thread.
     */
    fun <T> setValue(liveData: ViewModelWriteableLiveData<T>, value: T) {
        if (PatchPool.interceptor?.hotfixInterceptorPostValue(liveData, value) == null) {
            liveData.value = value
        }
    }

    infix fun <T> ViewModelWriteableLiveData<T>.postValue(value: T) {
        postValue(this, value)
    }
}
