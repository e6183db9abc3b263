/*
 * Pairs an optional page of fund orders with its filter headers.
 */
package com.quaroza.kernel.data.fund

data class FundOrderListData(
    val orderPage: FundOrderList?,
    var filterHeader: List<FundFilterHeader> = listOf(),
)
