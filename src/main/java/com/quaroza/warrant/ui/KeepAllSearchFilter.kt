package com.quaroza.warrant.ui

import base.stock.data.Region
import com.quaroza.kernel.search.SearchStockLoader

/**
 * Search filter of the add-stock pages: every result row is kept (the loader keeps a row only
 * when all four checks say true).
 */
internal object KeepAllSearchFilter : SearchStockLoader.OnFilterListener {
    override fun onFilterByKey(key: String?): Boolean = true

    override fun onFilterByName(name: String?): Boolean = true

    override fun onFilterByRegion(region: Region?): Boolean = true

    override fun onFilterByType(type: String?): Boolean = true
}
