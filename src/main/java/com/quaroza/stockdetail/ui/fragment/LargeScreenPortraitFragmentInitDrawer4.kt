/*
 * Supplies a search filter for SearchStockLoader that lets every region, name and key through and
 * decides only on security type.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.data.Region
import base.stock.data.contract.SecType

import com.quaroza.kernel.search.SearchStockLoader

internal class LargeScreenPortraitFragmentInitDrawer4 : SearchStockLoader.OnFilterListener {
    override fun onFilterByRegion(region: Region): Boolean {
        return (true)
    }

    override fun onFilterByName(name: String): Boolean {
        return (true)
    }

    override fun onFilterByKey(key: String): Boolean {
        return (true)
    }

    override fun onFilterByType(type: String): Boolean {
        // Exact, case-sensitive match against the STK and FUT constant names; any other type
        // string returns false.
        return (type == SecType.STK.name|| type==SecType.FUT.name)
    }
}
