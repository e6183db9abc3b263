/*
 * Home page item for the option screener, holding only its index and view type.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class HomeOptionScreenData(index: Int = 0,) : HomeViewItemData(index = index, HomePageViewType.OPTION_SCREENER)
