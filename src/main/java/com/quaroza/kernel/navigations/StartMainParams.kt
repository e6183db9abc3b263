/*
 * Bundles tab and module selections as one value; every field has a default.
 */
package com.quaroza.kernel.navigations

data class StartMainParams(
        val focusedTab: Int = 0,
        val focusedSubTab: String = "",
        val miniTab: String = "",
        val homeModule: String? = "",
        val liveSectionTabId: String? = ""
)
