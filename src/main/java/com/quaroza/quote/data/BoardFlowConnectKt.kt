/*
 * Adds two extension helpers: a null-tolerant success check on BoardFlowConnect, which is true
 * only when ret is 0, and a paging test on its ItemBean.
 */
@file:JvmName("BoardFlowConnectKt")
@file:OptIn(ExperimentalContracts::class)

package com.quaroza.quote.data

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

fun BoardFlowConnect?.isSuccess(): Boolean {
    // The contract lets callers treat the receiver as non-null after a true result.
    contract { returns(true) implies (this@isSuccess != null) }
    return this != null && this.ret == 0
}

fun BoardFlowConnect.ItemBean.hasMore(): Boolean {
    // Pages count from zero, so with totalPage 3, page 1 has more and page 2 does not.
    return page < totalPage - 1
}
