package com.quaroza.kernel.data.discovery

/**
 * A column of a screener / option-ranking result table, as the server sends it:
 * `c` is the column's code (the key of the row's ext values and the sort field),
 * `n` the column title shown to the user.
 */
data class Header(
    val c: String = "",
    val n: String? = null,
)
