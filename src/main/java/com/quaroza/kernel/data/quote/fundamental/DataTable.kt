/*
 * Holds the rows of a fundamental table together with its title strings.
 */
package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.ResourceUtil

data class DataTable(
    val data: List<DataTableItem?>?,
    val titles: List<String>?
) {

    /**
     * name is a string resource id; "id in table" is true when titles[1] contains its
     * current-language or en_US text, false with fewer than two titles.
     */
    operator fun contains(name: Int): Boolean {
        return if (titles.isNullOrEmpty() || titles.size < 2) {
            false
        } else {
            val title = titles[1]
            title.contains(ResourceUtil.getString(name)) || title.contains(ResourceUtil.getStringByLanguage("en_US", name))
        }
    }
}
