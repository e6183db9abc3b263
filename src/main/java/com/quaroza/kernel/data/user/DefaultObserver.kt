/*
 * An Observer whose onChanged does nothing unless an implementer overrides it.
 */
package com.quaroza.kernel.data.user

import androidx.lifecycle.Observer

/**
 * 为onChanged提供默认的空实现
 */
interface DefaultObserver<T> : Observer<T> {

  override fun onChanged(value: T) {

  }
}
