/*
 * Home page item for the learn basics section, holding only its index and view type.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class HomeLearnBasicsData(index: Int = 0,) : HomeViewItemData(index = index, HomePageViewType.BASICS)
