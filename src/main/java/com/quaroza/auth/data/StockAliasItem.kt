package com.quaroza.auth.data

/**
 * A name (alias) the user gave a stock: name is the stock key, store the alias.
 */
class StockAliasItem {
    var id: Long = 0
    var name: String? = null
    var store: String? = null

    /**
     * The alias cut to at most maxLength characters, with "..." when it was cut.
     */
    fun getLimitedStore(maxLength: Int): String? {
        val text = store ?: return null
        return if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
    }
}
