package com.quaroza.kernel.data.user

import androidx.lifecycle.MutableLiveData

abstract class PersonalConfigItem<T>(val name: String) {


  abstract var value: T
  var _valueLiveData: MutableLiveData<Any> = MutableLiveData()

  fun get(): T? {
    return value
  }
  open fun setMap(value: Map<String, Any?>) {
    // A missing key or a null value keeps the current value.
    if (value[name] != null) {
      (this.value) =value[name] as  T
    }
  }

  fun fill(jsonObject: HashMap<String, Any>) {
    // A null value is left out of jsonObject instead of being written as null.
    val value = get() ?: return
    jsonObject[name] = value as Any
  }

   open fun notUpload(): Boolean {
    return false
  }

}
