package com.quaroza.kernel.data.user

import androidx.lifecycle.MutableLiveData

/**
 * A personal setting synced with the server ("personalize rules"): its name, and how to read and
 * write the local value (implementations read and write their prefs).
 */
abstract class PersonalConfigItem<T>(val name: String) {

  abstract fun getValue(): T

  abstract fun setValue(value: T)

  /** The current value (property form of [getValue] for readers of `.value`). */
  @get:JvmName("valueOf")
  val value: T
    get() = getValue()
  var _valueLiveData: MutableLiveData<Any> = MutableLiveData()

  fun get(): T? {
    return getValue()
  }
  open fun setMap(value: Map<String, Any?>) {
    // A missing key or a null value keeps the current value.
    if (value[name] != null) {
      setValue(value[name] as T)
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
