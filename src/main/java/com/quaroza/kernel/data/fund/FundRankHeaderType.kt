/*
 * Pairs a string value with a nullable code; equality compares both.
 */
package com.quaroza.kernel.data.fund

data class FundRankHeaderType(
    val value: String,
    val code: String?,
)
