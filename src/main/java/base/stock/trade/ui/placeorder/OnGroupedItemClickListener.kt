/*
 * Receives selections from a grouped list: a region with its position, and optionally an order
 * group.
 */
package base.stock.trade.ui.placeorder

import base.stock.data.Region
import base.stock.trade.ui.OrderGroup

interface OnGroupedItemClickListener {
    fun onGroupSelected(region: Region, position: Int)

    fun onOrderGroupSelected(orderGroup: OrderGroup) {

    }
}
