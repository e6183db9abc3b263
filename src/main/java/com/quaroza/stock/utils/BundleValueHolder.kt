/*
 * Stores and reads values in a Bundle by key. Writes choose Serializable or Parcelable access from
 * the value's runtime type, and reads choose it from the requested class.
 */
package com.quaroza.stock.utils

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

class BundleValueHolder(val bundle: Bundle) : ValueHolder {
    override fun <T : Any?> setValue(instance: Any, key: String, value: T) {
        when (value) {
            null -> bundle.putSerializable(key, null)
            is Serializable -> bundle.putSerializable(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            else -> throw UnsupportedOperationException("${instance.javaClass.simpleName} is not support setValue $key:$value")
        }
    }

    override fun <T : Any?> getValue(instance: Any, key: String, clazz: Class<T>): T? {
        return when {
            // Primitive classes also read through getSerializable. A class that is neither yields
            // null here, while setValue throws for such a value.
            Serializable::class.java.isAssignableFrom(clazz) or clazz.isPrimitive -> bundle.getSerializable(key) as T?
            Parcelable::class.java.isAssignableFrom(clazz) -> bundle.getParcelable<Parcelable>(key) as T?
            else -> null
        }
    }
}
