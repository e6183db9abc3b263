/*
 * Loads a ranked market list for the home page and publishes it to liveData, using the US loader
 * when region.isUs and the HK loader for any other region, with optionRankId as the rank key; each
 * home refresh event reloads it.
 */
package base.stock.trade.ui.viewmodel

import base.stock.data.Region
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.retrofit.awaitOrNull
import com.quaroza.kernel.utils.launch
import com.quaroza.quote.model.MarketModel
import com.quaroza.stock.ui.viewModel.HomeRefreshModel
import com.quaroza.stock.ui.viewModel.OnRefreshHomeViewModel

class HomeOptionRankModel : OnRefreshHomeViewModel() {

    val liveData = createLiveData<MarketDataset?>()

    var region: Region = Region.US

    var optionRankId: String = "totalVolume"

    fun loadData() {
        val task = if (region.isUs) {
            MarketModel.loadMarketUSStockData("package_china", "changeRate", optionRankId, null)
        } else {
            MarketModel.loadMarketHKStockData("package_china", "changeRate", optionRankId, null)
        }
        launch {
            // When the request fails the value is null, and that null is still published to
            // liveData.
            setValue(liveData, task.awaitOrNull())
        }
    }

    override fun loadDataOnRefresh(event: HomeRefreshModel.RefreshEvent) {
        loadData()
    }
}
