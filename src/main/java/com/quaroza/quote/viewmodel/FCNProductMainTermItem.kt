/*
 * Describes one row of a term list: title and subtitle string resources, an optional value, and a
 * row type constant.
 */
package com.quaroza.quote.viewmodel

import com.quaroza.service.quote.R

data class FCNProductMainTermItem(
    val titleRes: Int = R.string.common_22,
    val value: String? = null,
    val subTitleRes: Int = R.string.common_22,
    val type: Int) {
    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_SINGLE_ROW_ITEM = 1
        const val TYPE_DOUBLE_ROW_TITLE = 2
        const val TYPE_SPACE = 4
    }
}
