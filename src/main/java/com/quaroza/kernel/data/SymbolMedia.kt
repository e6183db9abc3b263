package com.quaroza.kernel.data

/**
 * The company's own community account for a stock, if it has one.
 */
class SymbolMedia {
    var userId: Long = 0
    var name: String? = null
    var avatar: String? = null
}
