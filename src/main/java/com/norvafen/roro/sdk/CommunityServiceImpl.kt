package com.norvafen.roro.sdk

import base.stock.consts.Event
import base.stock.tools.SimpleInterface
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.search.ContractSuggestionsModel
import com.quaroza.kernel.services.ICommunityService

/**
 * The SDK's stock suggestions for its symbol inputs (structured-notes inquiry, invest search): the
 * quote server's symbol search, broadcast as the caller's event with the reply as its message
 * (StockSuggest). The app has no community module of the SDK's kind, so every other request goes
 * to the no-op SimpleInterface instance, as when nothing was registered.
 */
class CommunityServiceImpl :
    ICommunityService by SimpleInterface.createInstance(ICommunityService::class.java) {

    override fun suggestStock(event: Event, keyword: String) {
        suggestStock(event, keyword, "", null, true)
    }

    override fun suggestStock(event: Event, keyword: String, scene: String?, markets: String?, withOption: Boolean) {
        ContractSuggestionsModel.getStockSuggest(keyword.trim().uppercase(), markets, null, withOption, false, true, true)
            .whenComplete { response, throwable ->
                val body = response?.body()
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, throwable == null && body != null,
                    body?.toString() ?: throwable?.message))
            }
    }
}
