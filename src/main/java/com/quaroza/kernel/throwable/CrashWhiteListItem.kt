package com.quaroza.kernel.throwable

import com.google.gson.annotations.SerializedName

/**
 * One rule of the crash white list (CrashWhiteList): the exception class, optionally a part of its
 * message, the Android versions and the top stack frame it applies to, and what to do instead of
 * crashing (toast, close the page, clear the cache). The parameters are in the order KernelPrefs'
 * built-in entries pass them; app_version and thread are carried from the server's list unread.
 */
data class CrashWhiteListItem(
    val app_version: List<String> = emptyList(),
    @SerializedName("class")
    val class_2: String = "",
    val clear_cache: Int = 0,
    val finish_page: Int = 0,
    val message: String? = null,
    val os_version: List<String> = emptyList(),
    val stack: List<String> = emptyList(),
    val thread: List<String> = emptyList(),
    val toast: String = "",
)
