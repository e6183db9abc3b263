/*
 * Loads one page of up to 20 US stocks ranked by overnight change rate and publishes them through
 * overNightRankData. Bit 0 of sortState picks the order: 1 gives "asc" and 0 gives "desc". On
 * success, each raw entry is converted and added to the response, hasMore is updated, and the
 * response's rankList is posted. The page number is sent unchanged, so callers must set page
 * before each load.
 */
package com.quaroza.quote.ui.viewmodel

import base.stock.data.Region
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.quote.data.OverNightRankData
import com.quaroza.quote.model.MarketModel
import com.quaroza.quote.model.UniversalQuoteModel

class OverNightRankViewModel : BaseViewModel() {
    /**
     * Only the lowest bit is read. For example, 3 gives ascending order and 2 gives descending.
     */
    var sortState = 0
    /**
     * Nothing in this class advances this value after a load.
     */
    var page = 0
    var hasMore = true

    val overNightRankData: ViewModelWriteableLiveData<List<MarketDataset.StockItem>> =
        createLiveData<List<MarketDataset.StockItem>>()

    fun hasMore(): Boolean {
        return hasMore
    }

    fun loadOverNightRankData() {
        api<OverNightRankData> {
            request {
                UniversalQuoteModel.getOverNightRankData(
                    Region.US,
                    "overnightChangeRate",
                    page,
                    20,
                    if ((sortState and 0x01) == 0x01) "asc" else "desc"
                )
            }
            onSuccess { response ->
                response.data?.forEach {
                    val stockItem = MarketModel.convertItem(it, "overnightChangeRate", "")
                    response.addRankItem(stockItem)
                }
                // hasMore is updated only on success, so a failed request leaves the previous
                // value in place.
                hasMore = response.hasMore()
                // The posted list is the response's rankList, which addRankItem has just filled.
                // It is not the raw response.data.
                postValue(overNightRankData, response.rankList)
            }
        }
    }
}
