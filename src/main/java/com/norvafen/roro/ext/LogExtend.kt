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
