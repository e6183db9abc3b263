/*
 * Home page screener item, declared open so that subclasses can extend it.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

open class HomeScreenerData(index: Int = 0,) : HomeViewItemData(index = index, HomePageViewType.SCREENER)
