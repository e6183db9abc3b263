/*
 * Carries the inquiry id returned after committing; null when absent.
 */
package com.quaroza.kernel.data.trade

data class InquiryCommitResult(
    val userInquiryId: Long? = null
)
