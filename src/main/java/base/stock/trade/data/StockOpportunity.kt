/*
 * Home-page OPPORTUNITY item that implements the visibility check but reports itself visible in
 * every case.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.stock.utils.ItemVisibleController

class StockOpportunity(index: Int = 0):
    HomeViewItemData(index, HomePageViewType.OPPORTUNITY), ItemVisibleController {
    override fun isVisible(): Boolean {
        return true
    }
}
