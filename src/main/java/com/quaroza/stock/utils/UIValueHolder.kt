package com.quaroza.stock.utils

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The values of a screen: an Activity's are its intent's extras, a Fragment's its arguments (made
 * when missing). Any other instance holds none.
 */
class UIValueHolder : ValueHolder {

    private fun holderOf(instance: Any): ValueHolder? = when (instance) {
        is Activity -> IntentValueHolder(instance.intent)
        is Fragment -> BundleValueHolder(instance.arguments ?: Bundle().also { instance.arguments = it })
        else -> null
    }

    override fun <T> setValue(instance: Any, key: String, value: T) {
        holderOf(instance)?.setValue(instance, key, value)
            ?: throw UnsupportedOperationException("${instance.javaClass.simpleName} holds no values ($key)")
    }

    override fun <T> getValue(instance: Any, key: String, clazz: Class<T>): T? =
        holderOf(instance)?.getValue(instance, key, clazz)
}
