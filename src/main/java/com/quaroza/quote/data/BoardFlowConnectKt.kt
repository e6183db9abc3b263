@file:JvmName("BoardFlowConnectKt")

package com.quaroza.quote.data

/**
 * A null receiver counts as failure; only ret 0 succeeds.
 */
fun BoardFlowConnect?.isSuccess() = this != null && this.ret == 0

fun BoardFlowConnect.ItemBean.hasMore(): Boolean {
    // page is zero-based: page 2 with totalPage 3 gives false.
    return page < totalPage - 1
}
