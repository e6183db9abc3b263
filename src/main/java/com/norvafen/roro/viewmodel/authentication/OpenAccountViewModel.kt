/*
 * Relays open-account navigation events: setStep posts the step number and onBackClick posts true,
 * both through postValue, so either can be called from any thread.
 */
package com.norvafen.roro.viewmodel.authentication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class OpenAccountViewModel : ViewModel() {
    val onStepChangeLiveData = MutableLiveData<Int>()
    val onBackClickLiveData = MutableLiveData<Boolean>()

    fun setStep(step:Int){
        onStepChangeLiveData.postValue(step)
    }

    fun onBackClick(){
        onBackClickLiveData.postValue(true)
    }
}
