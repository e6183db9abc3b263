/*
 * Home-page item of type STOCKS at the given index, default 0.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class StockViewData(index: Int = 0):
    HomeViewItemData(index, HomePageViewType.STOCKS)
