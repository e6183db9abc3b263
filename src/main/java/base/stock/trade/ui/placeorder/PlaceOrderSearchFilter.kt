/*
 * Filters search results: every name, key and region passes, and only results whose type is
 * WICHAIN or BK are dropped.
 */
package base.stock.trade.ui.placeorder

import base.stock.data.Region
import base.stock.data.contract.SecType

import com.quaroza.kernel.search.SearchStockLoader

class PlaceOrderSearchFilter : SearchStockLoader.OnFilterListener {

    override fun onFilterByName(name: String) = true

    override fun onFilterByKey(key: String) = true

    override fun onFilterByRegion(region: Region) = true

    override fun onFilterByType(type: String): Boolean {
        // Any other type string passes this check.
        return type != SecType.WICHAIN.value && type != SecType.BK.value
    }
}
