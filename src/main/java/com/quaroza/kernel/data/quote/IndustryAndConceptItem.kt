/*
 * Holds one industry or concept entry and supplies non-null fallbacks when its code or change rate
 * is missing.
 */
package com.quaroza.kernel.data.quote

import base.stock.data.config.ColorConfigs

/**
 * 行业或者概念
 */
data class IndustryAndConceptItem(
        val id: String?,
        val name: String?,
        val bkCode: String?,
        val changeRate: Double?,
) {
    val bKCode: String
        get() = bkCode ?: ""

    fun getChangeColor(): Int {
        // A null change rate is treated as 0.0 before the lookup.
        return ColorConfigs.getColor(changeRate ?: 0.0)
    }

    /** Property form of [getChangeColor]. */
    @get:JvmName("changeColorValue")
    val changeColor: Int
        get() = getChangeColor()
}
