package com.quaroza.quote.ui.stockPackage.fragment

import base.stock.tools.ResourceUtil

import com.quaroza.market.R

/**
 * The "unusual volume" page of the option rank: the same grouped list as the bulk-order page,
 * loaded with the "vol" type; its rows show the volume, the volume/open-interest ratio and the
 * last price (see UnusualOptionBulkOrderAdapter).
 */
class UnusualOptionVolFragment : UnusualOptionBulkOrderFragment() {
    init {
        unusualType = UnusualType.VOL
        headerList = arrayListOf(
            ResourceUtil.getString(R.string.common_name_3),
            ResourceUtil.getString(R.string.mobile_comm_common_last),
            ResourceUtil.getString(R.string.mobile_comm_common_volume),
            ResourceUtil.getString(R.string.common_unusual_details),
        )
    }
}
