/*
 * Home-page item of type NEWS at the given index, default 0.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class LatestNewsViewData(index: Int = 0):
    HomeViewItemData(index, HomePageViewType.NEWS)
