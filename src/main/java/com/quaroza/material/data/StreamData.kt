package com.quaroza.material.data

/**
 * The envelope of the stream server's replies: success, the error text to show when it failed,
 * and the data.
 */
class StreamData<T> {
    var success: Boolean = false
    var errmsg: String? = null
    var data: T? = null
}
