/*
 * Wraps portfolio asset entries together with vault promotion fields, and looks up portfolios by
 * id.
 */
package base.stock.tiger.trade.data

data class AggregationAssetData(
    /**
     * true: 表示需要显示vault推广卡片，false: 不需要显示
     */
    val shouldRecommendVault: Boolean = false,
    val vaultYieldPercent: Double = Double.NaN,
    val aggregationAssets: List<AggregationAsset?>? = null
) {
    fun getPortfolioById(id: Long) =
        aggregationAssets?.find { item ->
            item?.portfolioId == id
        }

    /**
     *   通过投资组合返回字段
     *  consolidated_asset: portoflioId为-1
     */
    fun getConsolidatedAsset(): AggregationAsset? {
        // Tries id -1 first and falls back to id 0; returns null when neither is present.
        return getPortfolioById(-1L) ?: getPortfolioById(0L)
    }

    fun getFAPortfolios(): List<AggregationAsset> {
        // Drops null entries and both consolidated ids, -1 and 0; a null list gives an empty list.
        return aggregationAssets?.filter { it?.portfolioId != -1L && it?.portfolioId != 0L  }?.filterNotNull() ?: ArrayList()
    }
}
