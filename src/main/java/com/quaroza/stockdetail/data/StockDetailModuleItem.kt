package com.quaroza.stockdetail.data

import com.quaroza.kernel.data.config.ModuleCustomizeItem

/**
 * A module of the user's stock detail layout and whether it is shown (stored as JSON in
 * StockDetailUIPrefs); type is null for a module name this version does not know.
 */
class StockDetailModuleItem(
    var type: StockDetailModule?,
    var display: Boolean
) : ModuleCustomizeItem {

    override var isShow: Boolean
        get() = display
        set(value) {
            display = value
        }

    override val name2: String
        get() = type?.title ?: ""
}
