package com.quaroza.kernel.retrofit

/**
 * A response that reports success with code 200 (HTTP style) instead of 0.
 */
open class ResponseData200<T> : ResponseData<T>() {
    override fun isApiSuccess(): Boolean = code == 200
}
