package com.quaroza.kernel.retrofit

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Job

/**
 * Base of the SDK's view models. Requests go through the api/launch extensions
 * (com.quaroza.kernel.utils); results are published through the live data made here.
 * Values may be null (a failed load clears the data), as LiveData holds nullable values.
 */
@Suppress("UNCHECKED_CAST")
open class BaseViewModel : ViewModel() {

    fun <T> createLiveData(): ViewModelWriteableLiveData<T> = ViewModelWriteableLiveData()

    private val singleJobs = HashMap<String, Job>()

    /**
     * Keeps one running job per key: a job started under a key cancels the one started before it
     * (e.g. a refresh overtakes a page load of the same list). Main thread only.
     */
    fun single(job: Job, key: String): Job {
        singleJobs.put(key, job)?.takeIf { it !== job }?.cancel()
        job.invokeOnCompletion { if (singleJobs[key] === job) singleJobs.remove(key) }
        return job
    }

    fun <T> createLiveData(value: T): ViewModelWriteableLiveData<T> = ViewModelWriteableLiveData(value)

    /**
     * Posts the value to the main thread, unless the interceptor hook takes the write over.
     */
    fun <T> postValue(liveData: ViewModelWriteableLiveData<T>, value: T?) {
        if (PatchPool.interceptor?.hotfixInterceptorPostValue(liveData, value as T) == null) {
            liveData.postValue(value)
        }
    }

    /**
     * Sets the value at once; must be called on the main thread.
     */
    fun <T> setValue(liveData: ViewModelWriteableLiveData<T>, value: T?) {
        if (PatchPool.interceptor?.hotfixInterceptorPostValue(liveData, value as T) == null) {
            liveData.value = value
        }
    }

    /**
     * Sets the value only when it differs from the current one, so observers see real changes
     * only; must be called on the main thread.
     */
    fun <T> setDistinctValue(liveData: ViewModelWriteableLiveData<T>, value: T?) {
        if (liveData.value != value) {
            setValue(liveData, value)
        }
    }

    @JvmName("postValueExt")
    infix fun <T> ViewModelWriteableLiveData<T>.postValue(value: T?) {
        postValue(this, value)
    }

    @JvmName("setDistinctValueExt")
    infix fun <T> ViewModelWriteableLiveData<T>.setDistinctValue(value: T?) {
        setDistinctValue(this, value)
    }
}
