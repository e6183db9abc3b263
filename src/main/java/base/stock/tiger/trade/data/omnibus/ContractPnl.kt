/*
 * Holds one contract's profit-and-loss record as parsed from JSON and converts it into two display
 * models. The companion parses a JSON array through GsonHelper, drops null entries and maps each
 * remaining entry with toPnlBrief; toPnlAnalysisDataItem is a separate, narrower conversion.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tiger.trade.data.PnlBrief
import base.stock.tools.GsonHelper
import com.google.gson.reflect.TypeToken

data class ContractPnl(
        val market: String,
        val symbol: String?,
        val localSymbol: String?,
        val underlyingSymbol: String?,
        val nameCN: String,
        val localName: String?,
        val currency: String,
        val secType: String,
        val strike: String?,
        val expiry: String?,
        val right: String?,
        val realizedPnl: Double,
        val unrealizedPnl: Double,
        val totalPnl: Double,
        val filledCount: Int,
        val holdingDays: Int,
        val averageCost: Double
) {
    /**
     * Copies only realized P&L and identity fields; unrealized and total P&L, filled count,
     * holding days and average cost are not passed on.
     */
    fun toPnlAnalysisDataItem(): PnlAnalysisData.Item {
        return PnlAnalysisData.Item(realizedPnl = realizedPnl,
                market = market,
                currency = currency,
                symbol = symbol,
                nameCn = nameCN,
                secType = secType,
                localSymbol = localSymbol,
                right = right,
                expiry = expiry,
                strike = strike)
    }

    fun toPnlBrief(): PnlBrief {
        return PnlBrief().also {
            // Null symbol and localName become empty strings, while the other nullable identity
            // fields stay null.
            it.symbol = symbol ?: ""
            it.nameCN = nameCN
            it.localName = localName ?: ""
            it.localSymbol = localSymbol
            it.underlyingSymbol = underlyingSymbol
            it.market = market
            it.secType = secType
            it.expiry = expiry
            it.strike = strike
            it.right = right
            // Multiplier has no source field here, so it is always set to null.
            it.multiplier = null
            it.realizedPNL = realizedPnl
            it.unrealizedPnl = unrealizedPnl
            it.totalPnl = totalPnl
            it.filledCount = filledCount
            it.holdingDays = holdingDays
            it.averageCost = averageCost
            it.currency = currency
        }
    }

    companion object {
        fun jsonToPnlBriefList(json: String?): List<PnlBrief>? {
            // Null, empty or whitespace-only input returns null rather than an empty list.
            if (json.isNullOrBlank()) return null
            // The element type is nullable so null array entries parse and are then filtered out;
            // a null parse result also yields null.
            return GsonHelper.fromJson<List<ContractPnl?>>(json, object : TypeToken<List<ContractPnl?>>() {}.type)
                    ?.filterNotNull()
                    ?.map { it.toPnlBrief() }
        }
    }
}
