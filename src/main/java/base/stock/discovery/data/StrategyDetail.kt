/*
 * Describes one strategy product as the server sends it, and derives the main tag shown for it.
 * mainMetric names one of four metric keys. The three derived properties below each read it to
 * give the tag's formatted value, its color and its label, so all three agree when it names a
 * known key.
 */
package base.stock.discovery.data

import base.stock.data.config.ColorConfigs
import base.stock.discovery.R
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

data class StrategyDetail(
    val annualRet: Double?,   //年化收益率,
    val avgRet: Double?,    // 平均收益,
    val brief: String?,    //摘要,
    val code: String?,  //产品代码,
    val mainMetric: String?,   //主要指标,
    val name: String?,   //产品名称,
    val profitLossRatio: Double?,    //盈亏比,
    val selectedNum: Int?,   //入选个数,
    val stockList: List<RecentTradeStock>?,       //最近调仓数据,
    val tags: List<String>?,    //标签,
    val type: StrategyType?,    //产品类型
    val tradeList: List<ProfitTrade>?,    //交易记录信息,
    val winningRatio: Double?,    //胜率,
    val imageUrl: String?,      // 海报标签
    val backgroundUrl: String?,    //含背景的 封面
    val positionList: List<Position>?,   //当前调仓信息
    val startTime: Long?,
    var subStatus: Int?  //0 未订阅 1 已订阅
) {
    /**
     * Formats the metric named by mainMetric. The return metrics become signed percentages, and
     * profitLossRatio becomes a two-decimal number followed by ":1". A missing metric becomes NaN
     * before formatting. An unknown key, or a null result from the formatter, gives "--".
     */
    val mainTagValue: String
        get() = when (mainMetric) {
            "avgRet" -> NumberUtil.doubleToSignPercentageString(avgRet ?: Double.NaN)
            "profitLossRatio" -> NumberUtil.formatNumber(profitLossRatio ?: Double.NaN, 2) + ":1"
            "annualRet" -> NumberUtil.doubleToSignPercentageString(annualRet ?: Double.NaN)
            "winningRatio" -> NumberUtil.doubleToSignPercentageString(winningRatio ?: Double.NaN)
            else -> "--"
        } ?: "--"

    val mainTagColor: Int
        get() {
            // profitLossRatio is not colored by its value, so it and any unknown key use the fixed
            // 1.0. A missing return metric becomes NaN.
            val main: Double = when (mainMetric) {
                "avgRet" -> avgRet ?: Double.NaN
                "annualRet" -> annualRet ?: Double.NaN
                "winningRatio" -> winningRatio ?: Double.NaN
                else -> 1.0
            }
            return ColorConfigs.getColor(main)
        }

    val mainTagString: String
        get() {
            // Label resource for the same keys that mainTagValue handles. Any other key yields 0.
            val common = when (mainMetric) {
                "avgRet" -> R.string.common_average_revenue
                "profitLossRatio" -> R.string.common_pl_ratio
                "annualRet" -> R.string.common_annual_revenue
                "winningRatio" -> R.string.common_win_rate
                else -> 0
            }
            return ResourceUtil.getString(common)
        }

}
