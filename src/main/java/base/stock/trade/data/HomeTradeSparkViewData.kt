/*
 * Home page item for the trading sparks section, holding only its index and view type.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class HomeTradeSparkViewData(index: Int = 0) : HomeViewItemData(index, HomePageViewType.TRADIND_SPARKS)
