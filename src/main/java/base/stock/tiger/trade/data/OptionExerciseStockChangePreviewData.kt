package base.stock.tiger.trade.data

/**
 * 期权持仓行权股票仓位变化预览
 */
data class OptionExerciseStockChangePreviewData(
    val accountId: Long?,
    val stkPositionChange: Double?,
    val stkPositionBefore: Double?,
    val stkPositionAfter: Double?,
    val symbol: String?
)
