package com.quaroza.auth.data

/**
 * Creates an alias for a stock (key) with the text store.
 */
data class AliasSaveParam(val name: String, val store: String)

/**
 * Changes the text of the alias id of the stock name.
 */
data class AliasUpdateParam(val id: Long, val name: String?, val store: String)

/**
 * Deletes the alias id.
 */
data class AliasDeleteParam(val id: Long)
