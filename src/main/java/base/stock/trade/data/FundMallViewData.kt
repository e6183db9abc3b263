/*
 * Home page funds item that holds the main fund list and the monthly ranks, and reloads them from
 * the fund service. refresh returns null without making a request when isTradeUp is set; otherwise
 * it returns the request future, whose completion updates the lists and the error state. hasData
 * treats the absence of a recorded error as having data.
 */
package base.stock.trade.data

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.fund.FundMallData
import com.quaroza.kernel.data.fund.HomePage
import com.quaroza.kernel.data.fund.MainFundItem
import com.quaroza.kernel.data.fund.RanksItem
import com.quaroza.kernel.data.fund.isSuccess
import com.quaroza.kernel.data.user.HomePageViewType
import com.quaroza.kernel.data.user.HomeViewItemData
import java8.util.concurrent.CompletableFuture

class FundMallViewData(
    index: Int = 0,
    var data: List<MainFundItem> = emptyList<MainFundItem>(),
    var monthRanks: List<RanksItem> = emptyList()
) : HomeViewItemData(index = index, type = HomePageViewType.FUNDS) {

    fun refresh(): CompletableFuture<FundMallData<HomePage>>? {
        return if (KernelService.getAndroidService().isTradeUp)
            null
        else KernelService.getFundService().mainHomeFund.whenComplete { r, e ->
            if (e == null && r != null && r.isSuccess()) {
                // If a successful response has null data, the old lists stay but the error is
                // still cleared. Null lists inside the data become empty lists.
                r.data?.let {
                    this.data = it.mainFunds.orEmpty()
                    this.monthRanks = it.monthRanks.orEmpty()
                }
                setError(null)
            } else setError(e ?: IllegalStateException("Fund home request failed"))
        }
    }

    override fun hasData(): Boolean = getError() == null

}
