/*
 * Home-page item of type AUTO_INVEST at the given index.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class RIData(index: Int = 0):
    HomeViewItemData(index, HomePageViewType.AUTO_INVEST)
