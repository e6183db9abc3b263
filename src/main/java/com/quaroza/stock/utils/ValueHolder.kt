package com.quaroza.stock.utils

/** Where ArgumentsHandler keeps the values of an extras interface for [instance], by key. */
interface ValueHolder {
    fun <T> setValue(instance: Any, key: String, value: T)

    fun <T> getValue(instance: Any, key: String, clazz: Class<T>): T?
}
