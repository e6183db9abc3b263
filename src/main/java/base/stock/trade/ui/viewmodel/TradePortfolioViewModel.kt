/*
 * Keeps a portfolio screen's live data filled with consolidated positions, the holding count
 * summed across them, and the active securities and fund orders. updatePortfolio starts both
 * loads. The position callback stores the list in portfolioPositions and posts it with the count,
 * while the order load posts one merged list. Each polling tick only asks ElmeRioModel to reload
 * holdings.
 */
package base.stock.trade.ui.viewmodel

import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import base.stock.tiger.trade.data.omnibus.PortfolioConsolidatedPosition
import base.stock.tiger.trade.model.ElmeRioDataModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tiger.trade.model.TradeService
import base.stock.tiger.trade.utils.launch

import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.toDeferred2

class TradePortfolioViewModel : PollingHomeViewModel(6000L) {

    companion object {
        val TAG = "TradePortfolioViewModel"
    }

    init {
        checkRefreshWhenAttached = false
    }

    private var portfolioPositions: List<PortfolioConsolidatedPosition> = emptyList()

    /**
     * Starts from the empty portfolioPositions, so observers see no positions until a load
     * succeeds.
     */
    val portfolioPositionsLiveData = createLiveData(portfolioPositions)

    val pendingOrdersLiveData = createLiveData<List<Order>>()

    val holdingSizeLiveData: ViewModelWriteableLiveData<Int> =
        createLiveData(0)

    private var homePortfolioItemVisible = TradePrefs.isHomePortfolioVisibleToUser()

    override fun onPollingLoad() {
        ElmeRioModel.loadHoldings()
    }

    fun setHomePortfolioItemVisible(visible: Boolean) {
        homePortfolioItemVisible = visible
    }

    private fun loadPendingOrders() {
        launch {
            val pendingOrders: MutableList<Order> = ArrayList()
            val portfolioId = -1L
            // The queries run one after the other, securities first, so securities orders come
            // before fund orders in the merged list; both pass -1L as the portfolio id.
            val secOrdersRes = TradeService.ordersActive(SegType.SEC.name, portfolioId).toDeferred2().await()
            val secData = secOrdersRes.t
            val secOrders =
                if (secData != null) OmnibusOrder.array2Orders(
                    secData.data,
                    secData.timestamp
                ) else null
            val fundOrderRes = TradeService.ordersActive(SegType.FUND.name, portfolioId).toDeferred2().await()
            val fundData = fundOrderRes.t
            val fundOrders =
                if (fundData != null) OmnibusOrder.array2Orders(
                    fundData.data,
                    fundData.timestamp
                ) else null
            // A response with no body adds nothing, but the list is still posted, so two failed
            // queries publish an empty list.
            secOrders?.run { pendingOrders.addAll(this) }
            fundOrders?.run { pendingOrders.addAll(this) }
            //更新结果
            postValue(pendingOrdersLiveData, pendingOrders)
        }
    }

    /**
     * 获取合并持仓
     */
    private fun loadHoldings() {
        val currentStorage = ElmeRioDataModel.currentStorage()
        val dsh = currentStorage.getDataStatusHolding(SegType.SEC)
        // When the securities holding status is not a success, a holdings reload is requested
        // before the consolidated positions are fetched.
        if (!dsh.isSuccess) {
            ElmeRioModel.loadHoldings()
        }
        val future = ElmeRioModel.loadPortfolioConsolidatePositions()
        // A failed or empty result posts nothing, so observers keep the previous positions and
        // count.
        future?.whenComplete { data, error ->
            if (data?.isSuccess == true) {
                val positions = data.data ?: return@whenComplete
                portfolioPositions = positions
                postValue(portfolioPositionsLiveData, portfolioPositions)
                //持仓
                val holdings = ArrayList<Holding>()
                portfolioPositions.forEach {
                    // Positions without holdings add zero: positions with 3 and null holdings give
                    // a size of 3.
                    val hh = it.holdings ?: emptyList()
                    holdings.addAll(hh)
                }
                postValue(holdingSizeLiveData, holdings.size)
            }
        }
    }

    fun updatePortfolio() {
        loadHoldings()
        loadPendingOrders()
    }
}
