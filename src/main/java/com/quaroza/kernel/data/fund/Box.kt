/*
 * Holds a named grid of numbers with titles for its columns and rows. row and column give the
 * grid's size from values, taking the width from the first row only, and isValid checks the two
 * title lists against those sizes.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.data.CollectionUtil

class Box {

    val type: String = ""

    val name: String = ""

    val values: List<List<Double>> = emptyList()

    // titles[0] describes the columns, titles[1] the rows
    val titles: List<List<String>> = emptyList()

    val row: Int
        get() = if (CollectionUtil.isEmpty(values)) 0 else values.size

    val column: Int
        get() = if (CollectionUtil.isEmpty(values) || CollectionUtil.isEmpty(values[0])) 0 else values[0].size


    fun isValid(): Boolean {
        if (!CollectionUtil.isEqual(titles, 2)) {
            return false
        }

        // An empty values list or an empty first row fails here, so the title lists are only
        // compared against a non-zero column count.
        return if (CollectionUtil.isEmpty(values) || CollectionUtil.isEmpty(values[0])) {
            false
        } else CollectionUtil.isEqual(titles[0], column) && CollectionUtil.isEqual(titles[1], row)

    }
}
