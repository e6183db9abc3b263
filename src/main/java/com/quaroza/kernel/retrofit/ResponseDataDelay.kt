package com.quaroza.kernel.retrofit

/**
 * A response with its payload in "data" and a flag telling whether the quotes in it are delayed.
 */
open class ResponseDataDelay<T> : ResponseData<T>() {
    var delay: Boolean = false
}
