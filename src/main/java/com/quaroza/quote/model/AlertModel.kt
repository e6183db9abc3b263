package com.quaroza.quote.model

import android.content.Context
import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.NotificationUtil
import base.stock.tools.network.HttpConnect
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.network.Responses
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.isSuccess
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.data.Alert
import com.quaroza.quote.data.AlertQuote
import com.quaroza.quote.network.AlertApi
import java8.util.concurrent.CompletableFuture
import org.json.JSONArray
import org.json.JSONObject

/**
 * Price and indicator alerts of quotes: each call asks the alert service and reports the result as
 * a broadcast of its event (the message is the response data as JSON, or the error text).
 */
class AlertModel {
    companion object {

        /**
         * The alerts set on one quote, reported under PUSH_ALERT_LIST as an AlertQuote.
         */
        fun getQuoteAlerts(contract: IBContract, page: Int = 0, size: Int = 500): CompletableFuture<ResponseData<AlertQuote>> {
            val future = UniversalAlertModel.getQuoteAlert(alertMarket(contract), contract.alertSymbol, page, size)
            future.whenComplete { response, e ->
                val success = e == null && response.isSuccess()
                val msg = if (success) GsonHelper.toJson(response.data) else e?.message ?: response?.message
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PUSH_ALERT_LIST, success, msg))
            }
            return future
        }

        /**
         * The quotes with alerts in one market (a Region name; ALL for every market), reported
         * under event as an AlertMarket.
         */
        fun getMarketQuoteAlerts(market: String, page: Int = 0, size: Int = 500, event: Event) {
            val params = mapOf("market" to market, "page" to page, "size" to size)
            HttpConnect.getInstance().getString(AlertApi.API_STOCK_ALERT_LIST_MARKET, params) { successful, content, e ->
                broadcast(event, successful, content, e)
            }
        }

        /**
         * How many alerts were triggered today, reported under PUSH_ALERT_COUNT as {"size": n}.
         */
        fun getQuoteAlertDailyCount() {
            HttpConnect.getInstance().getString(AlertApi.API_MSG_REMINDING_COUNT, mapOf("type" to "alert")) { successful, content, e ->
                broadcast(Event.PUSH_ALERT_COUNT, successful, content, e)
            }
        }

        fun createAlert(alert: Alert) {
            HttpConnect.getInstance().postJson(AlertApi.API_STOCK_ALERT_CREATE, JSONObject(GsonHelper.toJson(alert))) { successful, content, e ->
                broadcast(Event.PUSH_ALERT_CREATE, successful, content, e)
            }
        }

        fun modifyAlert(alerts: List<Alert>) {
            HttpConnect.getInstance().postJsonArray(AlertApi.API_STOCK_ALERT_MODIFY, JSONArray(GsonHelper.toJson(alerts))) { successful, content, e ->
                broadcast(Event.PUSH_ALERT_MODIFY, successful, content, e)
            }
        }

        fun deleteAlert(id: Long) {
            HttpConnect.getInstance().deleteString(AlertApi.deleteAlert(id), emptyMap<String, Any>()) { successful, content, e ->
                broadcast(Event.PUSH_ALERT_DELETE, successful, content, e)
            }
        }

        /**
         * Deletes every alert of the given symbols (alert symbols), reported under event.
         */
        fun deleteQuoteAlerts(symbols: Collection<String>, event: Event) {
            val params = mapOf("symbols" to symbols.joinToString(","))
            HttpConnect.getInstance().deleteString(AlertApi.deleteQuoteAlerts(), params) { successful, content, e ->
                broadcast(event, successful, content, e)
            }
        }

        /**
         * Deletes every alert of the given quotes (when they leave the watchlist), reported under
         * PUSH_ALERT_DELETE_ALL_FROM_QUOTE.
         */
        fun deleteAlertsFromQuote(contracts: List<IBContract>) {
            if (contracts.isEmpty()) return
            val json = JSONObject()
            json.put("symbols", JSONArray(contracts.map { it.alertSymbol }))
            json.put("enable", false)
            HttpConnect.getInstance().postJson(AlertApi.deleteAllFromQuote(), json) { successful, content, e ->
                broadcast(Event.PUSH_ALERT_DELETE_ALL_FROM_QUOTE, successful, content, e)
            }
        }

        /**
         * Alerts reach the user only with the app's price alert setting on and notifications
         * allowed.
         */
        fun isAlertPushEnabled(context: Context): Boolean {
            return QuotePrefs.isAppPriceAlertEnable() && NotificationUtil.isNotificationEnabled(context)
        }

        /**
         * The currency a quote's prices are in: its own when known, else its market's.
         */
        fun getCurrency(contract: IBContract?): String {
            if (contract == null) return ""
            if (contract is StockMarket && !contract.currency.isNullOrEmpty()) {
                return contract.currency
            }
            return Currency.getCurrencyNameByRegion(contract.region)
        }

        private fun alertMarket(contract: IBContract): String = Region.getRegionBySymbol(contract.symbol).name

        private fun broadcast(event: Event, successful: Boolean, content: String?, e: Throwable?) {
            val response = Responses.parse(successful, e, content)
            // The readers parse the payload, which the alert service answers under "data".
            val msg = if (response.success) (response.data?.opt("data") ?: response.data)?.toString() else response.msg
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, response.success, msg))
        }
    }
}
