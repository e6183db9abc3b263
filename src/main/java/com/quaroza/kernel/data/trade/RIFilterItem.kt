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
