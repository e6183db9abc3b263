/*
 * Home-page item of type ORDER_REVIEW, placed at the given index.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData

class OrderApprovalData(index: Int = 0):
        HomeViewItemData(index, HomePageViewType.ORDER_REVIEW)
