/*
 * Polls home stock data for the current region every 5000 ms and publishes the response data to
 * liveData through setDistinctValue.
 */
package base.stock.trade.ui.viewmodel

import base.stock.data.Region
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.kernel.utils.launch
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.HomeStockData
import com.quaroza.quote.data.HomeStockResponse
import com.quaroza.quote.model.MarketModelKt

class HomeStockViewModel : PollingHomeViewModel(POLLING_INTERVAL) {

    /**
     * Starts from the saved home stock tab, and onPollingLoad reads it on each poll, so a change
     * takes effect on the next poll.
     */
    var region: Region = Region.fromString(QuotePrefs.getHomeStockTab())

    val liveData = createLiveData<HomeStockData>()

    companion object {
        private const val POLLING_INTERVAL = 5000L
    }

    init {
        setCheckRefreshWhenAttached(false)
    }

    override fun onPollingLoad() {
        launch {
            val task = MarketModelKt.getHomeStocks(region)
            val res: HomeStockResponse? = task.awaitOrNull()
            // A failed request publishes null data.
            setDistinctValue(liveData, res?.data)
        }
    }
}
