package com.quaroza.stock.ui.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.L
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.search.ContractSuggestionsModel
import org.json.JSONObject

/**
 * Stock suggestions for a search box: [loadStock] asks the quote server for the contracts
 * matching the query (code or name, in the markets the app trades) and [getSuggestStock] gets
 * them, an empty list when nothing matches or the request fails. Only the latest query's answer
 * is kept.
 */
class SearchViewModel : ViewModel() {

    private val suggestStock = MutableLiveData<List<IBContract>>()
    private var latestQuery: String? = null

    fun getSuggestStock(): LiveData<List<IBContract>> = suggestStock

    fun loadStock(query: String?) {
        val key = query?.trim()?.uppercase() ?: ""
        latestQuery = key
        if (key.isEmpty()) {
            suggestStock.postValue(emptyList())
            return
        }
        val markets = if (KernelService.getAndroidService().isTradeUp()) "US,HK" else "US,SH,SZ,HK,UK,SI,AU,NZ"
        ContractSuggestionsModel.getStockSuggest(key, markets, SEARCH_LIMIT, true, true, true, true)
            .whenComplete { response, throwable ->
                if (key != latestQuery) return@whenComplete
                val contracts = if (throwable != null || response?.body() == null) {
                    if (throwable != null) L.e(TAG, "search $key failed: $throwable")
                    emptyList()
                } else {
                    parse(response.body().toString())
                }
                suggestStock.postValue(contracts)
            }
    }

    private fun parse(body: String): List<IBContract> {
        val response = Responses.parse(body, null)
        val items = (response.data as? JSONObject)?.optJSONArray("items") ?: return emptyList()
        val result = ArrayList<IBContract>()
        for (i in 0 until items.length()) {
            val item = items.optJSONObject(i) ?: continue
            val symbol = item.optString("symbol")
            if (symbol.isEmpty()) continue
            val region = Region.convertRegion(item.optString("market", Region.getRegionStringBySymbol(symbol)))
            val secType = SecType.fromSuggestType(item.optInt("type", 0))
            result.add(IBContract(symbol, item.optString("nameCN"), region.name, secType.value, item.optInt("halted", 0)))
        }
        return result
    }

    private companion object {
        const val TAG = "SearchViewModel"
        const val SEARCH_LIMIT = 20
    }
}
