/*
 * Groups navigation entries under one category name.
 */
package com.quaroza.kernel.data.fund

data class NavigationCategory(
        val category: String = "",
        val navigationBars: List<NavigationBar> = listOf()
)
