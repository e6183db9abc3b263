package com.quaroza.kernel.data.quote

/**
 * A column of a ranking table: [key] names the field of the rows it shows (and is the sort
 * field; "symbol" is the name column), [name] is the title.
 */
data class HeaderItem(
    val key: String = "",
    val name: String? = null,
)
