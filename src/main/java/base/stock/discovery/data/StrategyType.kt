package base.stock.discovery.data

/**
 * 产品类型: what a stock-picking strategy product trades.
 */
enum class StrategyType {
    STOCK,
    ETF,
    OPTION,
}
