/*
 * Contract for single-choice rows: display text, and whether the row starts selected, which is
 * false unless overridden.
 */
package com.quaroza.kernel.data

interface SingleChoiceListItem {
    fun getContent(): String
    fun isDefaultSelected() = false
}
