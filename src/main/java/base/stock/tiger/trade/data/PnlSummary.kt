/*
 * Holds a realized profit-and-loss total with its currency and trade list, converted to and from
 * JSON through GsonHelper. parseIbPnlSummary merges a JSON array of summaries into one new summary
 * built only from trades that carry a realizedPnL value.
 */
package base.stock.tiger.trade.data

import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

data class PnlSummary(
    var realizedPnL: Double?,
    var currency: String?,
    var trades: ArrayList<TradeDetail>?
) {

    companion object {
        fun fromJson(json: String?): PnlSummary? {
            return GsonHelper.fromJson(json, PnlSummary::class.java)
        }
        fun listFromJson(json: String?): List<PnlSummary>? {
            return GsonHelper.fromJson<List<PnlSummary>>(json, object : TypeToken<List<PnlSummary>>() {}.type)
        }
        /**
         * If listFromJson yields null, the result stays at 0.0 with a null currency and an empty
         * trade list.
         */
        fun parseIbPnlSummary(json: String?): PnlSummary {
            val pnlSummary = PnlSummary(
                realizedPnL = 0.0,
                currency = null,
                trades = arrayListOf()
            )
            listFromJson(json)?.filterNotNull()?.forEach {
                // Each summary's trades are visited last to first. For example, trades 5.0, null
                // and -2.0 give a total of 3.0 and two kept trades.
                it.trades?.asReversed()?.forEach { trade ->
                    if (trade?.realizedPnL != null) {
                        pnlSummary.realizedPnL = pnlSummary.realizedPnL!! + (trade.realizedPnL ?: 0.0)
                        pnlSummary.trades!!.add(trade)
                        // The currency is overwritten per kept trade, so it ends as the currency
                        // of the last summary that contributed one.
                        pnlSummary.currency = it.currency
                    }
                }
            }
            return pnlSummary
        }
        fun toJson(pnlSummary: PnlSummary?): String {
            return GsonHelper.toJson(pnlSummary)
        }
    }
}
