package com.quaroza.quote.model

/**
 * Symbols of a bond or forex quote request body; withYtm asks for the yields too (bond detail).
 */
data class QuoteSymbols<T> @JvmOverloads constructor(val symbols: List<T>, val withYtm: Boolean = false)
