/*
 * Fetches shareholder list and detail data over HTTP and delivers the outcome as broadcasts, not
 * return values. Each static loader builds a query map, calls HttpConnect's getString with a
 * callback, and reads the success flag and message through Responses.parse. On a successful,
 * non-empty body, the message is replaced by the JSON "data" field. The flag and content then go
 * into an intent tagged with an event constant and sent by BroadcastUtil, so callers must listen
 * for that event to receive results.
 */
package com.quaroza.quote.model

import android.text.TextUtils

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.network.HttpConnect

import com.quaroza.kernel.api.QuoteApi
import com.quaroza.kernel.network.Responses

import org.json.JSONObject

class ShareHolderModel {

    companion object {

        @JvmStatic
        fun loadShareHolderList(symbol: String, market: String, page: Int, size: Int,
                                institutionTypeId: Long = -1, operationType: Int) {
            val param: MutableMap<String, Any> = mutableMapOf("symbol" to symbol,
                    "market" to market,
                    "page" to page,
                    "size" to size,
                    "operationType" to operationType)
            // -1 means "no filter": with 5 the key is sent, with -1 it is left out of the query.
            if (institutionTypeId != -1L) {
                param["institutionTypeId"] = institutionTypeId
            }
            // Only operation types 0 and 1 are sent to the server
            if (param["operationType"] != 0 && param["operationType"] != 1) {
                // For example, operationType 2 drops the key, so the server receives no
                // operationType parameter at all.
                param.remove("operationType")
            }

            HttpConnect.getInstance().getString(QuoteApi.API_SHARE_HOLDER_LIST, param) { succeed, result, error ->
                val res = Responses.parse(succeed, error, result)
                var flag = res.success
                var content: String? = res.msg
                // A successful parse with an empty body keeps res.msg as the content.
                if (res.success && !TextUtils.isEmpty(result)) {
                    // If the body is not valid JSON, the exception is swallowed and the flag and
                    // content keep the values from Responses.parse.
                    try {
                        // optString does not throw on a missing "data" key; it returns an empty
                        // string instead.
                        content = JSONObject(result).optString("data")
                        flag = true
                    } catch (e: Exception) {
                    }
                }
                val i = IntentUtil.makeIntent(Event.MARKET_SHARE_HOLDER_LIST, flag, content)
                BroadcastUtil.sendBroadcast(i)
            }
        }

        @JvmStatic
        fun loadShareHolderDetail(symbol: String, market: String, ownerId: Long) {
            val param: MutableMap<String, Any> = mutableMapOf("symbol" to symbol,
                    "market" to market,
                    "ownerId" to ownerId)

            HttpConnect.getInstance().getString(QuoteApi.API_SHARE_HOLDER_DETAIL, param) { succeed, result, error ->
                val res = Responses.parse(succeed, error, result)
                var flag = res.success
                var content: String? = res.msg
                if (res.success && !TextUtils.isEmpty(result)) {
                    try {
                        content = JSONObject(result).optString("data")
                        flag = true
                    } catch (e: Exception) {
                    }
                }
                val i = IntentUtil.makeIntent(Event.MARKET_SHARE_HOLDER_DETAIL, flag, content)
                BroadcastUtil.sendBroadcast(i)
            }
        }
    }
}
