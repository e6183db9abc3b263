/*
 * Holds one keyed rule value as a string, typed by a TYPE_ constant below.
 */
package com.quaroza.kernel.data.config

data class BFFPersonalizeRuleItem(
    val configItemDataType: Int,
    val configItemDataKey: String?,
    var data: String?
) {
    companion object {
        const val TYPE_INT = 1
        const val TYPE_BOOLEAN = 2
        const val TYPE_STRING = 3
        const val TYPE_ENUM = 4
    }
}
