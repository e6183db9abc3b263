/*
 * Holds an optional id and name, both defaulting to null.
 */
package com.quaroza.kernel.data.quote

data class ExploreMoreItem(
    var id: String? = null,
    var name: String? = null,
)
