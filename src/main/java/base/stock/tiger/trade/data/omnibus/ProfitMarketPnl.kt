/*
 * Carries one market's currency, total profit and profit rate, and toProfitItem passes them to a
 * ProfitItem with the market name last.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.tiger.trade.data.PnlAnalysisData

data class ProfitMarketPnl(
    /**
     * 市场标识
     */
    val marketName: String?,
    /**
     * 货币单位
     */
    val currency: String,
    /**
     * 整体收益
     */
    val pnl: Double,
    /**
     * 整体收益率
     */
    val pnlPercentage: Double
) {

    fun toProfitItem(): PnlAnalysisData.ProfitItem {
        return PnlAnalysisData.ProfitItem(currency, pnl, pnlPercentage, marketName)
    }

}
