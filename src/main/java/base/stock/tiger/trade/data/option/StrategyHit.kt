package base.stock.tiger.trade.data.option

/**
 * The screener's answer: the strategy asked for and the options that fit it.
 */
class StrategyHit {
    var strategy: OptionStrategy? = null
    var options: MutableList<StrategyOption>? = null
}
