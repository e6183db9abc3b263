/*
 * Generic holder for an optional list of items of type T; items default to null.
 */
package com.quaroza.kernel.data.quote

data class CommonItemsResponse<T>(var items: List<T>? = null)
