/*
 * Home page item for the community section, holding only its index and view type.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class CommunityViewData (index: Int = 0)
    : HomeViewItemData(index, HomePageViewType.COMMUNITY)
