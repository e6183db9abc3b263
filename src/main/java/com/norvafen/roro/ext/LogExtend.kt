package com.norvafen.roro.ext

import android.util.Log
import com.norvafen.roro.BuildConfig

/**
 * Uses the receiver's class simple name as the tag. Logs only in debug builds.
 */
fun Any.LogD(msg: String) {
    LogD(this.javaClass.simpleName, msg)
}

fun Any.LogD(tag: String, msg: String) {
    if (BuildConfig.DEBUG) {
        Log.d(tag, msg)
    }
}

/**
 * The same as receiver.LogD(msg), for callers that pass the receiver as an argument.
 */
@JvmName("LogDFor")
fun LogD(receiver: Any, msg: String) = receiver.LogD(msg)

@JvmName("LogDTagFor")
fun LogD(receiver: Any, tag: String, msg: String) = receiver.LogD(tag, msg)
