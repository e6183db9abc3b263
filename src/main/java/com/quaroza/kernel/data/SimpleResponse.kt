/*
 * Response holder with nullable code, ret and msg and a required serverTime.
 */
package com.quaroza.kernel.data

data class SimpleResponse(
    val code: Int?,
    val ret: Int?,
    val msg: String?,
    val serverTime: Long
)
