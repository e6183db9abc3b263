/*
 * Holds one order record as an immutable value with only nullable properties, and does no parsing,
 * validation or logic of its own.
 */
package com.quaroza.kernel.data.community

/**
 * Because this is a data class, equality, hashCode, toString, copy and componentN all cover every
 * property in declaration order. No property has a default, so each constructor call must supply
 * every argument, even if only null. Quantities, prices and strike are kept as strings.
 */
data class OrderData(
        val uuid: String?,
        val orderId: String?,
        val symbol: String?,
        val secType: String?,
        val symbolHtmlTag: String?,
        val symbolHtmlTagHref: String?,
        val symbolName: String?,
        val nameCN: String?,
        val market: String?,
        val action: String?,
        val currency: String?,
        val orderType: String?,
        val right: String?,
        val strike: String?,
        val expiry: String?,
        val filledQuantityFinal: String?,
        val avgFillPrice: String?,
        val showFilledQuantity: Boolean?,
        val createTime: Long?,
        val filledQuantity: String?,
        val filledQuantityScale: String?,
        val openFlag: Boolean?,
        val side: String?,
        val contractMajorDescription: String?,
        val contractExtraDescription: String?,
        val completedFlag: Boolean?,
        val symbolLogo: String?
)
