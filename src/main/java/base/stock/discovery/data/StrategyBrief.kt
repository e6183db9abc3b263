/*
 * Summarises one strategy with its return, win and profit/loss figures, tags, images, type and
 * start time.
 */
package base.stock.discovery.data

/**
 * subStatus is the only var, so it alone can change after construction.
 */
data class StrategyBrief(
    val annualRet: Double?,
    val avgRet: Double?,
    val brief: String?,
    val code: String?,
    val mainMetric: String?,
    val name: String?,
    val profitLossRatio: Double?,
    val selectedNum: Int?,
    val tags: List<String>?,
    val winningRatio: Double?,
    val imageUrl: String?,
    val backgroundUrl: String?,
    val type: StrategyType?,
    val startTime: Long?,
    var subStatus: Int?
)
