/*
 * Bundles three strings (code, name, market) with an Int list, groups, in one immutable value.
 */
package com.norvafen.roro.bean

data class AddStockToGroupParameter(
    val code: String,
    val name: String,
    val market: String,
    val groups: List<Int>
)
