/*
 * Keeps live quote subscriptions in step with a watch list. subQuote sorts each StockMarket into
 * ordinary, grey-market or digital-currency topic keys. It then unsubscribes whatever the previous
 * call subscribed that is absent now, subscribes the new keys and records them in subedQuotes for
 * the next comparison. subedQuotes is the only state carried between calls, so subscription
 * changes made outside subQuote are not reflected in it. After subscribing, stock details not yet
 * held by QuoteModel are requested over HTTP, and when enabled is false nothing at all is done.
 */
package com.quaroza.quote.model.mqtt

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolParam
import com.quaroza.quote.model.QuoteConnectModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.UniversalQuoteModel

object WatchListMQTTPool {
    /**
     * 已订阅的key集合（包含普通行情、灰盘、数字货币），用于订阅列表变化时，判断是否需要取消订阅
     */
    private val subedQuotes = HashSet<String>()

    fun subQuote(subList: List<StockMarket>) {
        if (!enabled) {
            return
        }
        val keys = ArrayList<String>()
        val keysForGreyMarket = ArrayList<String>()
        val keysForCC = ArrayList<String>()

        convert2Topics(subList, keys, keysForGreyMarket, keysForCC)

        //随着列表的更新，自动取消一些不需要订阅的行情：剩下的是不在新列表中的keys
        subedQuotes.apply {
            // After these removals subedQuotes holds only keys from the previous call that the new
            // list lacks, e.g. previous {A, B} and new {B, C} leave {A}.
            removeAll(keys.toSet())
            removeAll(keysForGreyMarket.toSet())
            removeAll(keysForCC.toSet())
        }

        // The same leftover set goes to all three unsubscribe calls, because subedQuotes does not
        // record which kind each key was.
        KernelService.getQuoteService().apply {
            unsubQuoteSimple(subedQuotes)
            QuoteConnectModel.unsubQuoteGreyMarket(subedQuotes)
            unsubCCQuoteSimple(subedQuotes)
        }

        //订阅新列表中的keys
        KernelService.getQuoteService().apply {
            subQuoteSimple(keys)
            QuoteConnectModel.subQuoteGreyMarket(keysForGreyMarket)
            subCCQuoteSimple(keysForCC)
        }

        // Rebuilt from scratch so the next call compares against exactly this list.
        subedQuotes.clear()
        subedQuotes.addAll(keys)
        subedQuotes.addAll(keysForGreyMarket)
        subedQuotes.addAll(keysForCC)

        //预加载股票详情
        preloadStockDetail(subList)
    }

    private fun preloadStockDetail(subList: List<StockMarket>) {
        // Only stocks that QuoteModel has no detail for yet are requested, so repeated calls with
        // the same list do not refetch cached ones.
        val symbols = subList.filter { it.isStock() && QuoteModel.getStockDetail(it.key) == null }
                .map { PortfolioSymbolParam(it.symbol) }

        UniversalQuoteModel.loadStockDetails(PortfolioItemParam(symbols))
                .whenComplete { t, _ ->
                    t.items?.forEach { QuoteModel.addOrReplaceStockDetailByHttp(it as StockDetail, false) }
                }
    }

    private fun convert2Topics(stockMarkets: Collection<StockMarket>?, keys: MutableList<String>,
                               keysForGreyMarket: MutableList<String>, keysForCC: MutableList<String>) {
        if (stockMarkets != null && stockMarkets.isNotEmpty()) {
            //股票A股订阅需要增加判断A股权限
            val filterCn = AccountKernelModel.isAQuoteLv0()
            stockMarkets.forEach {
                //greyMarket有值则归入灰盘订阅，不再继续判断
                it.greyMarket?.let { _ -> keysForGreyMarket.add(it.key) } ?: run {
                    //是否排除A股订阅推送
                    if (!filterCn || !it.isCn()) {
                        when {
                            it.isOption() ->
                                //期权带有特殊字符
                                keys.add(it.key.replace(" ".toRegex(), "_"))
                            it.isDigiccy() -> {
                                keysForCC.add(it.key)
                            }
                            else -> {
                                keys.add(it.key)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 全局开关，关闭时不进行订阅
     */
    var enabled = true
}
