package com.quaroza.quote.model

/**
 * A list wrapped as {"items": [...]}: the symbols of a quote request body, or the quotes of a
 * response.
 */
data class QuoteItems<T>(val items: List<T>?)
