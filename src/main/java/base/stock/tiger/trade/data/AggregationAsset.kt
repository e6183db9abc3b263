package base.stock.tiger.trade.data

/**
 *   投资组合返回字段
 *  consolidated_asset: portoflioId为-1
 */
data class AggregationAsset(
    val portfolioId: Long = 0,
    val portfolioName: String = "",
    val sec: AggregationAssetItem? = null,
    val fut: AggregationAssetItem? = null,
    val digi: AggregationAssetItem? = null,
    val fund: AggregationAssetItem? = null,
    val cashPlus: AggregationAssetItem? = null,
    val aggregated: AggregationAssetItem? = null,

    val card: AggregationAssetItem? = null
)
