/*
 * The option service's envelope whose payload is a strategy hit.
 */
package base.stock.tiger.trade.data.option

class OptionStrategyResponse : OptionsGeekResponse<StrategyHit>()
