/*
 * Stores values as Intent extras and reads them back, choosing the Serializable or Parcelable path
 * by type.
 */
package com.quaroza.stock.utils

import android.content.Intent
import android.os.Parcelable
import java.io.Serializable

class IntentValueHolder(private val intent: Intent) : ValueHolder {

    override fun <T> setValue(instance: Any, key: String, value: T) {
        // A null value goes through the Serializable overload, so the key is still written.
        if (value is Serializable || value == null) {
            @Suppress("UNCHECKED_CAST")
            intent.putExtra(key, value as Serializable?)
        } else if (value is Parcelable) {
            intent.putExtra(key, value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getValue(instance: Any, key: String, clazz: Class<T>): T? {
        // Primitive classes are not assignable to Serializable, so they are checked separately.
        if (Serializable::class.java.isAssignableFrom(clazz) || clazz.isPrimitive) {
            return intent.getSerializableExtra(key) as T?
        } else if (Parcelable::class.java.isAssignableFrom(clazz)) {
            return intent.getParcelableExtra<Parcelable>(key) as T?
        }
        return null
    }
}
