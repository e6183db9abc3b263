/*
 * Holds a fund house's name, numeric id and picture URL.
 */
package com.quaroza.kernel.data.fund

data class FundHousesItem(
    val name: String? = null, // 名称
    val id: Int = 0,     // id
    val picture: String? = null // 图片url
)
