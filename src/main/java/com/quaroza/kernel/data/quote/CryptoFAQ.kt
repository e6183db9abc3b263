/*
 * A question and its answer, both nullable and defaulting to null.
 */
package com.quaroza.kernel.data.quote

data class CryptoFAQ(
    var question: String? = null,
    var answer: String? = null
)
