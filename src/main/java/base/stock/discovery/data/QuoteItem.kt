/*
 * Holds one quote snapshot for a stock, with every field nullable, and derives display values from
 * it: a change ratio, a StockMarket built from its fields, and a price-to-earnings string chosen
 * by the sign of eps.
 */
package base.stock.discovery.data

import base.stock.data.Region
import base.stock.discovery.R
import base.stock.tools.NumberUtil
import base.stock.tools.nullToNaN
import base.stock.tools.nullToZero
import base.stock.tools.ResourceUtil

import com.quaroza.kernel.data.quote.AStockBrief
import com.quaroza.kernel.data.quote.StockMarket

data class QuoteItem(
    val amount: Double?,
    val amplitude: Double?,
    val astockBrief: AStockBrief?,
    val change: Double?,
    val changeRate: Double?,
    val delay: Int?,
    val eps: Double?,
    val floatShares: Long?,
    val halted: Int?,
    val hourTrading: HourTrading?,
    val latestPrice: Double?,
    val market: String?,
    val nameCN: String?,
    val pbRate: Double?,
    val preClose: Double?,
    val secType: String?,
    val shares: Long?,
    val symbol: String?,
    val timestamp: Long?,
    val volume: Double?,
    val overnightTrading: HourTrading?,
) {
    /**
     * Missing latest or previous close prices become NaN before the ratio is computed.
     */
    val changeRatio: Double
        get() = NumberUtil.calcRatio(latestPrice ?: Double.NaN, preClose ?: Double.NaN)

    /**
     * Both leading time fields take the same timestamp, missing numbers become zero or NaN, and
     * the extended-session fields come from hourTrading only.
     */
    fun toStockMarket(): StockMarket =
        StockMarket(
            timestamp.nullToZero(),
            timestamp.nullToZero(),
            symbol,
            nameCN,
            Region.fromString(market),
            secType,
            0.0,
            "",
            "",
            Double.NaN,
            Double.NaN,
            Double.NaN,
            latestPrice.nullToNaN(),
            preClose.nullToNaN(),
            volume.nullToNaN(),
            0.0,
            0.0,
            Double.NaN,
            Double.NaN,
            hourTrading?.tag,
            hourTrading?.timestamp?.toString(),
            hourTrading?.latestPrice.nullToNaN(),
            hourTrading?.preClose.nullToNaN(),
            hourTrading?.volume.nullToZero(),
            0,
        )

    /**
     * Uses the A-share brief's price when that brief exists, otherwise latestPrice; a null price
     * or eps gives NaN, and a price of 20 with eps 2 gives 10.
     */
    val peString: String
        get() =
            (if (astockBrief != null) astockBrief.latestPrice else latestPrice).let { p ->
                val pe = p?.div(eps ?: Double.NaN) ?: Double.NaN
                // Negative earnings show a loss label instead of a negative ratio.
                if (eps != null && eps < 0) {
                    ResourceUtil.getString(R.string.common_loss_2)
                } else {
                    NumberUtil.formatPrice(pe, Region.fromString(market))
                }
            }
}
