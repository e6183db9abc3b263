/*
 * Home-page WATCHLIST item that reports itself visible only when AccountKernelModel does not
 * identify the account as a tourist account, checked again on each call.
 */
package base.stock.trade.data

import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.utils.ItemVisibleController

class WatchListData(index: Int = 0) : HomeViewItemData(index, HomePageViewType.WATCHLIST), ItemVisibleController {

    override fun isVisible(): Boolean {
        return !AccountKernelModel.isTouristAccount()
    }

}
