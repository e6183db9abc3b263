/*
 * Holds the results of a profit-and-loss analysis on top of PnlAnalysisBaseData and turns them
 * into display-ready pieces: win, loss and break-even counts with chart colors and labels, best,
 * worst and most active items, top-five rank lists, and per-market profit slices. Data arrives as
 * a whole new instance, and update copies its eight listed fields, including the base-class
 * summary, assetHistory and pnlRatio, into this one. Item rebuilds an IBContract from its own
 * fields each time it is read, taking the region from market or symbol. The label and color
 * getters read resources through ResourceUtil on every call.
 */
package base.stock.tiger.trade.data

import base.stock.data.Region
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tiger.trade.R
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.trade.PnlAnalysisBaseData

class PnlAnalysisData : PnlAnalysisBaseData() {

    var winRatio: WinRatio? = null
    var ranking: Ranking? = null
    var profitRank: Top5Rank? = null
    var lossRank: Top5Rank? = null
    var profitDistribution: ProfitDistribution? = null

    /**
     * Reads 0 when there is no summary, so callers cannot tell a missing summary from a zero date.
     */
    val maxDate: Long get() = summary?.getLatestAssetDate() ?: 0L

    data class WinRatio constructor(
        val totalNum: Int = 0,
        val loseNum: Int = 0,
        val winRatio: Double = 0.0,
        val winNum: Int = 0,
        val breakEvenNum: Int = 0,
        val tradeAmount: Double = 0.toDouble()
    ) {

        /**
         * Formats the stored winRatio as given; it is not computed from winNum and totalNum.
         */
        val winRatioString: String
            get() = NumberUtil.doubleToPercentageString(winRatio)

        /**
         * Builds a new list on every read in the fixed order win, loss, break-even, and keeps
         * entries whose count is zero, e.g. 3 wins, 0 losses and 1 break-even still give three
         * entries.
         */
        val winRatioList: List<Wrapper>
            get() {
                val data = ArrayList<Wrapper>()
                data.add(Wrapper(winNum, ResourceUtil.getColor(R.color.chart_win),
                        ResourceUtil.getString(R.string.common_profit_2)))
                data.add(Wrapper(loseNum, ResourceUtil.getColor(R.color.chart_lose),
                        ResourceUtil.getString(R.string.common_loss_2)))
                data.add(Wrapper(breakEvenNum, ResourceUtil.getColor(R.color.chart_even),
                        ResourceUtil.getString(R.string.common_breakeven_1)))
                return data
            }

        data class Wrapper(val num: Int = 0, val color: Int = 0, val name: String? = null)
    }

    /**
     * Each slot is nullable and mutable, so any of the three may be missing.
     */
    data class Ranking(var maxLose: Item? = null, var mostActive: Item? = null, var maxWin: Item? = null)

    class ProfitDistribution {
        var usStock: ProfitItem? = null
        var usOption: ProfitItem? = null
        var hkStock: ProfitItem? = null
        var ukStock: ProfitItem? = null
        var warrants: ProfitItem? = null
        var cnStock: ProfitItem? = null
        var siStock: ProfitItem? = null
        var auStock: ProfitItem? = null
        var other: ProfitItem? = null
        var usFut: ProfitItem? = null
        var asiaFut: ProfitItem? = null

        /**
         * Reading this assigns name and color to the stored ProfitItem objects themselves, then
         * adds them in declaration order, skipping null markets, so the list can be empty. The
         * other, usFut and asiaFut slices reuse the cn, us_stk and hk_stk colors.
         */
        val all: List<ProfitItem>
            get() {
                val all = ArrayList<ProfitItem>()
                usStock?.apply {
                    name = ResourceUtil.getString(R.string.common_us_stocks)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_us_stk)
                    all.add(this)
                }
                usOption?.apply {
                    name = ResourceUtil.getString(R.string.common_us_options)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_us_opt)
                    all.add(this)
                }
                hkStock?.apply {
                    name = ResourceUtil.getString(R.string.common_hk_stock)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_hk_stk)
                    all.add(this)
                }
                ukStock?.apply {
                    name = ResourceUtil.getString(R.string.common_uk)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_uk)
                    all.add(this)
                }

                warrants?.apply {
                    name = ResourceUtil.getString(R.string.common_warrantscbbcs)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_wi)
                    all.add(this)
                }

                cnStock?.apply {
                    name = ResourceUtil.getString(R.string.common_cn)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_cn)
                    all.add(this)
                }
                siStock?.apply {
                    name = ResourceUtil.getString(R.string.mobile_comm_common_sg)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_si)
                    all.add(this)
                }
                auStock?.apply {
                    name = ResourceUtil.getString(R.string.mobile_comm_common_au)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_au)
                    all.add(this)
                }
                other?.apply {
                    name = ResourceUtil.getString(R.string.mobile_comm_common_others)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_cn)
                    all.add(this)
                }

                usFut?.apply {
                    name = ResourceUtil.getString(R.string.common_american_futures)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_us_stk)
                    all.add(this)
                }

                asiaFut?.apply {
                    name = ResourceUtil.getString(R.string.common_asia_futures)
                    color = ResourceUtil.getColor(R.color.color_pnl_analysis_market_hk_stk)
                    all.add(this)
                }
                return all
            }

    }

    /**
     * name and color stay at their defaults (null and 0) until ProfitDistribution.all fills them
     * in.
     */
    class ProfitItem(val currency: String, val profit: Double, val percent: Double, var name: String? = null) {
        var color: Int = 0
    }

    data class Item @JvmOverloads constructor(
            val realizedPnl: Double,
            var empty: Boolean = false,
            val currency: String = "",
            val market: String? = null,
            val symbol: String? = null,
            val nameCn: String? = null,
            val secType: String? = null,
            val transactionCount: Int = 0,
            val multiplier: Double? = 1.0,
            val strike: String? = null,
            val right: String? = null,
            val originSymbol: String? = null,
            val localSymbol: String? = null,
            val expiry: String? = null
    ) {

        /**
         * Builds a whole contract just to read its Chinese name.
         */
        val nameCNText: String
            get() {
                val c = contract
                return c.nameCN
            }

        // Market takes precedence; the symbol is only used when no market is given
        val region: Region
            get() {
                val r: Region
                // isNullOrBlank also skips whitespace-only text, so a market of "  " with symbol
                // "AAPL" falls through to the symbol lookup.
                if (!market.isNullOrBlank()) {
                    r = Region.fromString(market)
                } else if (!symbol.isNullOrBlank()) {
                    r = Region.getRegionBySymbol(symbol)
                } else {
                    r = Region.NULL
                }
                return r
            }

        val contract: IBContract
            get() {
                // A fresh contract is built on each read, so changes made to it are not kept on
                // the Item.
                return IBContract(localSymbol, symbol, nameCn, region, SecType.get(secType), expiry, strike, OptRight.get(right)).apply {
                    // The multiplier is copied only when non-null; a null keeps whatever
                    // IBContract set by default.
                    this@Item.multiplier?.let {
                        this.multiplier = it
                    }
                }
            }

    }

    /**
     * items may be null as well as empty, and callers must handle both.
     */
    data class Top5Rank(val items: List<Item>? = null)


    /**
     * Assigns references rather than copies, so this object and newData share the same nested
     * objects afterwards.
     */
    fun update(newData: PnlAnalysisData) {
        this.summary = newData.summary
        this.winRatio = newData.winRatio
        this.ranking = newData.ranking
        this.assetHistory = newData.assetHistory
        this.pnlRatio = newData.pnlRatio
        this.profitRank = newData.profitRank
        this.lossRank = newData.lossRank
        this.profitDistribution = newData.profitDistribution
    }

    companion object {
        /**
         * These three string values name the rate-of-return types that this class defines.
         */
        const val ROR_TYPE_SIMPLE = "SIMPLE"
        const val ROR_TYPE_CASH_WEIGHTED = "CASH_WEIGHTED"
        const val ROR_TYPE_TIME_WEIGHTED = "TIME_WEIGHTED"
    }


}
