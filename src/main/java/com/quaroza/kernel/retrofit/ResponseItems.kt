package com.quaroza.kernel.retrofit

/**
 * A response whose payload is the list in "items".
 */
open class ResponseItems<T> : ResponseUtils() {
    var items: List<T>? = null
}
