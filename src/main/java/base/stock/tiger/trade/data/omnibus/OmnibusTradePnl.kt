/*
 * Parses a JSON realized-profit record with Gson and turns it into a PnlSummary, converting each
 * trade detail through toTradeDetail.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.data.PnlSummary
import base.stock.tiger.trade.data.TradeDetail
import base.stock.tools.GsonHelper

data class OmnibusTradePnl(
    val realizedPnl: Double,
    val currency: String,
    val tradeDetailList: List<OmnibusTradeDetail>?
) {
    fun toPnlSummary(): PnlSummary {
        var details = ArrayList<TradeDetail>()
        // A null list gives an empty details list, not null, and null entries are dropped before
        // mapping.
        tradeDetailList?.filterNotNull()?.let {
            val list = it.map { v -> v.toTradeDetail() }
            details.addAll(list)
        }
        return PnlSummary(realizedPnl, currency, details)
    }

    companion object {
        fun fromJson(json: String?): OmnibusTradePnl? {
            return GsonHelper.fromJson(json, OmnibusTradePnl::class.java)
        }

        /**
         * Returns null when fromJson does, so callers get no summary rather than an empty one.
         */
        fun toPnlSummary(json: String?): PnlSummary? {
            return fromJson(json)?.toPnlSummary()
        }
    }
}
