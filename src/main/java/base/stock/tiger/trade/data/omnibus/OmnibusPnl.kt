/*
 * Parses profit-and-loss statistics from JSON and copies them into an existing PnlAnalysisData as
 * ranks, market distribution and win ratio.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tools.GsonHelper

data class OmnibusPnl(
        val profitMarketMap: ProfitMarketMap? = null,
        val profitTop: List<ContractPnl>? = null,
        val lossTop: List<ContractPnl>? = null,
        val count: Int,
        val profitSum: Int,
        val lossSum: Int,
        val breakEven: Int,
        val winRatio: Double,
        val tradeAmount: Double
) {
    companion object {
        fun fromJson(json: String): OmnibusPnl {
            return GsonHelper.fromJson(json, OmnibusPnl::class.java)
        }

        /**
         * Overwrites the fields in place: a null source list sets the matching field to null
         * instead of keeping its old value.
         */
        fun updatePnlAnalysisData(pnlData: PnlAnalysisData, newData: OmnibusPnl) {
            pnlData.apply {
                profitRank = newData.profitTop?.toTop5Rank()
                lossRank = newData.lossTop?.toTop5Rank()
                profitDistribution = newData.profitMarketMap?.toProfitDistribution()
                winRatio = PnlAnalysisData.WinRatio(newData.count, newData.lossSum, newData.winRatio, newData.profitSum, newData.breakEven, newData.tradeAmount)
            }
        }
    }
}

/**
 * filterNotNull drops null entries, which Gson can put in the list despite the non-null element
 * type.
 */
private fun List<ContractPnl>.toTop5Rank(): PnlAnalysisData.Top5Rank = PnlAnalysisData.Top5Rank(this.filterNotNull().map { it.toPnlAnalysisDataItem() })
