package base.stock.tiger.trade.data

/**
 * 产品资产总额
 */
data class FCNLifeCycleTotalAsset(
    /**
     * 当前持有产品总资产(美元)
     */
    val portfolioTotalAsset: Double?,
    /**
     * 累计到期总资产(美元)
     */
    val historyTotalAsset: Double?

)
