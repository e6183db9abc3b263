package com.quaroza.kernel.retrofit

import androidx.lifecycle.MutableLiveData

/**
 * The live data a BaseViewModel hands out (BaseViewModel.createLiveData). The view model writes it
 * through BaseViewModel.postValue/setValue, which let PatchPool.interceptor take over a write.
 */
class ViewModelWriteableLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
