/*
 * Backs the home watchlist module by keeping the current group's sorted watchlist, its size and
 * group name, and a set of row items that each hold one StockMarket. A refresh reloads the
 * watchlist from the network and then runs updateWatchList, which fills the rows by position and
 * subscribes the list for quotes. While mainHomeQuoteListener is installed, each pushed quote
 * replaces the rows that show the same stock key. Tourist mode skips loading.
 */
package base.stock.trade.ui.viewmodel

import androidx.lifecycle.Lifecycle
import base.stock.Contexts
import base.stock.tools.L
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.PortfolioGroupType
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.await
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.OnQuoteUpdateListener
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quote.model.mqtt.WatchListMQTTPool
import com.quaroza.stock.navigation.IFundNavigations
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.viewModel.HomeRefreshModel
import com.quaroza.stock.ui.viewModel.OnRefreshHomeViewModel
import com.quaroza.stock.ui.viewModel.ViewModelItemBuilder

class HomeWatchListViewModel : OnRefreshHomeViewModel() {

    companion object {
        val TAG = "HomeWatchListViewModel"
    }

    val groupName = createLiveData(PortfolioModel.getCurrentGroupName())

    val watchListSize = createLiveData(0)

    /**
     * Each built item gets its own live value, which starts as null. onChanged(index) fills it
     * with watchListData[index] only when the index is in range, so an out-of-range row keeps its
     * old stock.
     */
    private val viewModelItemBuilder = ViewModelItemBuilder<HomeWatchListViewModelItem> {
        val liveData = createLiveData<StockMarket?>(null)
        object : HomeWatchListViewModelItem(liveData) {
            override fun onChanged(index: Int) {
                if (index < watchListData.size) {
                    setValue(this.liveData, watchListData[index])
                }
            }

            // Opens the stock at the row's current position, which onItemClick checks against the
            // list size.
            override fun onClick() {
                onItemClick(currentPosition)
            }
        }
    }
    private val liveItemList = viewModelItemBuilder.items

    /**
     * Replaced as a whole by updateWatchList, and read by row callbacks, clicks and thumb chart
     * loading.
     */
    private var watchListData: List<StockMarket> = listOf()

    private val mainHomeQuoteListener = object : OnQuoteUpdateListener {
        override fun updateCurrentGroup() {

        }

        override fun onQuoteUpdateBefore(old: StockMarket?, newQuote: StockMarket?, fromHttp: Boolean) {

        }

        override fun onQuoteUpdateAfter(newQuote: StockMarket?, updateIndex: Boolean, fromHttp: Boolean) {
            L.d(TAG, "onQuoteUpdateAfter")
            if (newQuote == null) {
                return
            }
            // Update the matching items on the main thread
            Contexts.getHandler().post {
                liveItemList.forEach { item ->
                    val liveData = item.liveData
                    // Rows are matched by key. A row that still holds null is skipped, because the
                    // safe call gives null rather than true.
                    if (liveData.value?.equalsKey(newQuote.key) == true) {
                        setValue(liveData, newQuote)
                    }
                }
            }
        }
    }

    fun subWatchListTopic() {
        // Installs this listener in place of whatever listener PortfolioModel holds, including
        // none.
        if (PortfolioModel.onQuoteUpdateListener != mainHomeQuoteListener) {
            PortfolioModel.setOnQuoteUpdateListener(mainHomeQuoteListener)
        }
    }

    fun unSubWatchListTopic() {
        // Clears the listener only when it is this model's, so a listener set elsewhere stays,
        // although the quote subscription is still replaced with an empty list.
        if (PortfolioModel.onQuoteUpdateListener == mainHomeQuoteListener) {
            PortfolioModel.setOnQuoteUpdateListener(null)
        }
        WatchListMQTTPool.subQuote(listOf())
    }

    fun updateWatchList() {
        if (AccountKernelModel.getInstance().isTouristMode) {
            return
        }
        watchListData = PortfolioModel.getWatchlistByGroupSorted()
        setDistinctValue(watchListSize, watchListData.size)
        setDistinctValue(groupName, PortfolioModel.getCurrentGroupName())
        // Rows are refreshed by currentPosition. With 3 stocks, a row at position 4 keeps its
        // previous stock.
        val datas = watchListData.toTypedArray()
        liveItemList.forEach {
            if (it.currentPosition < datas.size) {
                setValue(it.liveData, datas[it.currentPosition])
            }
        }
        // The quote subscription follows the latest list on every update.
        WatchListMQTTPool.subQuote(watchListData)
    }

    fun loadThumbChartData(lifecycle: Lifecycle) {
        L.d(TAG, "loadThumbChartData")
        // The callback reruns updateWatchList, so the rows and the subscription pick up the reread
        // watchlist.
        KernelService.getQuoteService().loadThumbChartData(watchListData, lifecycle) { updateWatchList() }
    }

    override fun loadDataOnRefresh(event: HomeRefreshModel.RefreshEvent) {
        L.d(TAG, "loadDataOnRefresh")
        if (AccountKernelModel.getInstance().isTouristMode) {
            return
        }

        // If no call is returned, nothing is requested. On success, the rows are rebuilt from
        // PortfolioModel's sorted list.
        PortfolioModel.loadWatchlistFromNetwork(true, true, true, true, PortfolioGroupType.ALL)?.let { call ->
            api {
                request {
                    call.await()
                }
                onSuccess {
                    updateWatchList()
                }
            }
        }
    }

    /**
     * The new item shows nothing until onChanged or updateWatchList fills its live value.
     */
    fun createItem() = viewModelItemBuilder.build()

    private fun onItemClick(position: Int) {
        val activity = AndroidUtil.getCurrentActivity() ?: return
        // A position at or past the end, for example 5 in a list of 5, is ignored, and so is a
        // click with no current activity.
        if (watchListData.size <= position) {
            return
        }
        val stock = watchListData[position]
        // Funds open the fund page by code and currency. Other stocks open stock detail with the
        // whole list passed for quick switching.
        if (stock.isFund) {
            IFundNavigations.startFundDetailPage(activity, stock.fundCode, stock.fundCurrency)
        } else {
            IQuoteNavigations.startStockDetail(activity, stock, quickSwitch = watchListData)
        }
        TrackUtils.onActionClick("首页", "watchlist模块内容点击")
    }
}
