/*
 * Generic request body that wraps a nullable list of items, null by default.
 */
package com.quaroza.quote.data

data class POSTRequestBody<T>(
        var items: List<T>? = null
)
