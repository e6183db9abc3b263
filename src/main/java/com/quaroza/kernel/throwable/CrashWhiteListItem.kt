package com.quaroza.kernel.throwable

import com.google.gson.annotations.SerializedName

/**
 * One rule of the crash white list (CrashWhiteList): the exception class, optionally a part of its
 * message, the Android versions and the top stack frame it applies to, and what to do instead of
 * crashing (toast, close the page, clear the cache).
 */
data class CrashWhiteListItem(
    @SerializedName("class")
    val class_2: String = "",
    val message: String? = null,
    val os_version: List<String> = emptyList(),
    val stack: List<String> = emptyList(),
    val toast: String = "",
    val finish_page: Int = 0,
    val clear_cache: Int = 0,
)
