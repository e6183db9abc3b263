/*
 * Home-page PORTFOLIO item that decides its visibility on every isVisible call by asking the trade
 * service whether any live deposit exists, so it always follows that service's current answer.
 */
package base.stock.trade.data

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import com.quaroza.stock.utils.ItemVisibleController

class TradePortfolioData (
        index : Int = 0,
) : HomeViewItemData(index, HomePageViewType.PORTFOLIO), ItemVisibleController {

    override fun isVisible(): Boolean {
        return KernelService.getTradeService().isAnyLiveDeposit()
    }

}
