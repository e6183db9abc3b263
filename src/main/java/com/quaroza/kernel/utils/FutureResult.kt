package com.quaroza.kernel.utils

/**
 * How a future ended: its value [t] (null on failure, or a null result) and its error [u] (null on
 * success), as the two arguments of whenComplete.
 */
data class FutureResult<T>(val t: T?, val u: Throwable?) {
    val isSuccess: Boolean get() = u == null
}
