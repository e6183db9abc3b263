package com.norvafen.roro.ext

import android.util.Log
import com.torteren.lib_common.util.SPUtils
import com.tencent.mmkv.MMKV

// MMKV store scoped to the currently logged-in user
fun Any.getUserMMKV(): MMKV {
    val userId = SPUtils.getInstance().getString("currentLoginUserId")
    Log.d("getUserMMKV", "userId:$userId")
    // The store id is the user id plus "_info", e.g. user 42 opens "42_info", so each account
    // keeps separate values.
    return MMKV.mmkvWithID("${userId}_info")
}

/**
 * The same as receiver.getUserMMKV(), for callers that pass the receiver as an argument.
 */
@JvmName("getUserMMKVFor")
fun getUserMMKV(receiver: Any): MMKV = receiver.getUserMMKV()

fun Any.getMMKVString(key: String, defaultValue: String = ""): String {
    return getUserMMKV().getString(key, defaultValue)!!
}

fun Any.getMMKVBoolean(key: String, defaultValue: Boolean = false): Boolean {
    return getUserMMKV().getBoolean(key, defaultValue)
}

fun Any.getMMKVInt(key: String, defaultValue: Int = 0): Int {
    return getUserMMKV().getInt(key, defaultValue)
}

fun Any.putString(key: String, value: String = "") = getUserMMKV().run {
    putString(key, value)
    // sync() flushes to disk before returning, on every write.
    sync()
}

fun Any.putInt(key: String, value: Int = 0) = getUserMMKV().run {
    putInt(key, value)
    sync()
}

fun Any.putBoolean(key: String, value: Boolean) = getUserMMKV().run {
    putBoolean(key, value)
    sync()
}

/**
 * Receiver-as-argument forms of the functions above, for callers written that way.
 */
@JvmName("getMMKVBooleanFor")
fun getMMKVBoolean(receiver: Any, key: String, defaultValue: Boolean = false): Boolean =
    receiver.getMMKVBoolean(key, defaultValue)

@JvmName("putStringFor")
fun putString(receiver: Any, key: String, value: String = "") = receiver.putString(key, value)

@JvmName("putBooleanFor")
fun putBoolean(receiver: Any, key: String, value: Boolean) = receiver.putBoolean(key, value)
