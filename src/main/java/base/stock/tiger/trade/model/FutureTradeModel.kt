/*
 * Static helpers for the trade endpoints that move funds between segments: checking availability,
 * transferring, listing history and cancelling. Each call is asynchronous and returns nothing. Its
 * callback normalises the raw reply with ElmeRioModel.omnibusResponseParser and answers only by
 * broadcasting an intent built from the caller's Event, a success flag and a message string, so
 * callers must listen for that event. The two public availability queries share one private
 * request, and its currency argument decides whether one matching entry or a filtered list is put
 * into the message.
 */
package base.stock.tiger.trade.model

import base.stock.consts.Event
import base.stock.data.Currency
import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tiger.trade.data.AvailableSegmentTransfer
import base.stock.tiger.trade.data.SegmentFundsTransfer
import base.stock.tiger.trade.network.HttpTrade
import base.stock.tiger.trade.network.api.TradeApi
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.ResourceUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.format
import org.json.JSONObject

class FutureTradeModel {
    companion object {

        /**
         * 获取当前划转币种的可用数额
         */
        fun getTransferAvailableAmount(fromSegment: String?, toSegment: String?, currency: String, event: Event) {
            // A non-null currency narrows the broadcast message to a single serialized entry.
            getTransferAvailable(fromSegment, toSegment, currency, event)
        }

        /**
         * 获取账户可划转币种
         */
        fun getTransferAvailableCurrency(fromSegment: String?, toSegment: String?, event: Event) {
            // A null currency makes the shared request serialize a filtered list instead of one
            // entry.
            getTransferAvailable(fromSegment, toSegment, null, event)
        }

        /**
         * 获取当前可划转币种可用数额;  获取账户可划转币种需根据服务器返回JsonArray解析
         *                      仅取出服务器返回中fromSegment == 当前账户的子账户且币种合法的
         *                      目的账户、数量不重要
         */
        private fun getTransferAvailable(fromSegment: String?, toSegment: String?, currency: String?, event: Event) {
            val params = TradeApi.makeTransferAvailable(fromSegment, toSegment, currency)
            HttpTrade.instance().getString(TradeApi.getTransferAvailableUrl(), params) { successful, result, e ->
                val responses = ElmeRioModel.omnibusResponseParser(successful, result, e)
                // msg starts as the parsed server message and is replaced only when parsing finds
                // data, so a failed or empty parse broadcasts the raw message.
                var msg = responses.msg
                if (responses.isSuccess) {
                    try {
                        AvailableSegmentTransfer.listFromJson(responses.msg)?.let {
                            if (it.isNotEmpty()) {
                                if (currency != null) {
                                    // msg is overwritten on every match, so when several entries
                                    // share the segment and currency, the last one is sent; with
                                    // no match, msg stays raw.
                                    it.forEach { transfer ->
                                        if (fromSegment == transfer.fromSegment && transfer.currency == currency) {
                                            msg = GsonHelper.toJson(transfer)
                                        }
                                    }
                                } else {      // check fromSegment && currency
                                    // If nothing passes the filter, msg becomes the JSON of an
                                    // empty list.
                                    msg = GsonHelper.toJson(
                                            it.filter { transfer -> transfer.fromSegment == fromSegment && Currency.isValidCurrencyName(transfer.currency) }.toList())
                                }
                            }
                        }
                    } catch (e1: Exception) {
                        // Parse errors are only logged; the broadcast below still fires with
                        // whatever msg holds.
                        L.e(e1)
                    }
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, responses.success, msg))
            }
        }

        fun transferSegmentFunds(segmentFrom: SegType, segmentTo: SegType, currency: Currency, amount: Double, event: Event) {
            // This check throws synchronously before any request is made, so callers must catch it
            // themselves.
            if (segmentFrom == segmentTo) throw Exception("can not transfer same segment!")
            val params = TradeApi.makeTransferFunds(segmentFrom.name, segmentTo.name, currency.name, amount)
            HttpTrade.instance().postForm(TradeApi.getTransferFundsUrl(), params, TigerAccountModel.getTradeHeader()) { successful, result, e ->
                val responses = ElmeRioModel.omnibusResponseParser(successful, result, e)
                var msg = responses.msg
                if (responses.isSuccess) {
                    // On success the server text is replaced by a localized sentence taking the
                    // source account name, the formatted amount, the currency name and the target
                    // account name, in that order.
                    msg = ResourceUtil.getString(R.string.common_transfer_ss_from_s_to, segmentFrom.getAccountName(), amount.format(), currency.name, segmentTo.getAccountName())
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, responses.isSuccess, msg))
            }
        }

        fun getAllTransferHistory(event: Event) {
            val params = TradeApi.makeTransferHistoryParams(null, null)
            HttpTrade.instance().getString(TradeApi.getTransferHistoryUrl(), params) { successful, result, e ->
                val responses = ElmeRioModel.omnibusResponseParser(successful, result, e)
                // isSuccess turns true only when the history parses into a non-empty list, so an
                // empty history is broadcast as a failure carrying the raw message.
                var isSuccess = false
                var msg = responses.msg
                if (responses.isSuccess) {
                    try {
                        // This reads the "data" array from the raw result rather than from
                        // responses.msg.
                        SegmentFundsTransfer.listFromJson(JSONObject(result).getJSONArray("data").toString())?.let {
                            if (it.isNotEmpty()) {
                                isSuccess = true
                                msg = SegmentFundsTransfer.listToJson(it)
                            }
                        }
                    } catch (e1: Exception) {
                        L.e(e1)
                    }
                }
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, isSuccess, msg))
            }
        }

        fun cancelTransferOrder(id: Long, event: Event) {
            // The order id goes into the URL and no body is sent; the whole parsed response is
            // handed to makeIntent.
            HttpTrade.instance().postString(TradeApi.getFutureTransferCancelApi(id), null, TigerAccountModel.getTradeHeader()) { successful, result, e ->
                val responses = ElmeRioModel.omnibusResponseParser(successful, result, e)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, responses))
            }
        }
    }
}
