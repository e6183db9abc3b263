/*
 * The option service's envelope whose payload is a screener configuration.
 */
package base.stock.tiger.trade.data.option

class OptionScreenerResponse : OptionsGeekResponse<OptionScreenerConfiguration>()
