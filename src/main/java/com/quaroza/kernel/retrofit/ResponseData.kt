package com.quaroza.kernel.retrofit

/**
 * A response whose payload is in "data".
 */
open class ResponseData<T> : ResponseUtils() {
    var data: T? = null
}
