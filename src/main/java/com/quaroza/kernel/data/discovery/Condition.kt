/*
 * Pairs a condition code with its value and an optional description for display.
 */
package com.quaroza.kernel.data.discovery

import android.text.TextUtils

data class Condition(
        val c: String,              // 条件Code
        var con: Con2,
        val conDes: ConDes? = null,
        val cl: String? = null,   // 大分类
        var n: String? = null
) {
    val name: String get() = if (!TextUtils.isEmpty(n)) n!! else c

    fun format(): String {
        // The colon is dropped when name is empty, and a null conDes adds nothing.
        return name + (conDes?.format(if (TextUtils.isEmpty(name)) "" else ":") ?: "")
    }

    override fun toString() = "$name: $con"
}
