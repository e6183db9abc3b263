package com.quaroza.kernel.data.trade

/**
 * @see com.quaroza.kernel.data.trade.RIListData.Companion.getAllTypes
 * @see com.quaroza.kernel.data.trade.RIListData.Companion.getAllMarkets
 * @see com.quaroza.kernel.data.trade.RIListData.Companion.getAllSectors
 * @see com.quaroza.kernel.data.trade.RIListData.Companion.getAllTags
 * */
data class RIFilterItem(
        val type: String = "",
        val items: List<RIFilterTypeItem>?
)

/**
 * One choice of a regular-investment list filter: its text (value), its code, and for markets the
 * types (codes) it offers.
 */
data class RIFilterTypeItem(
        val value: String = "",
        val code: String = "",
        val attrs: List<String> = emptyList()
)

/**
 * The filter groups of the regular-investment list, by the type the server gives them.
 */
enum class RITypes(val type: String) {
    RIType("type"),
    RIMarket("market"),
    RITag("tag"),
    RIIndustry("industry"),
}
