/*
 * Decodes US level-2 order-book depth pushed over MQTT and publishes it through a shared StateFlow
 * rather than a broadcast. willHandle takes the symbol from the second-to-last topic segment,
 * looks up the current level-2 data source for it, and accepts the topic only when it ends with a
 * known book suffix and with that source's connection parameters. onMsgArrived parses the
 * QuoteDepth, builds ask and bid ladders from a shared offset, a per-side base price and price
 * deltas, labels them, and emits the result when either side has levels.
 */
package com.quaroza.quote.model.mqtt

import base.stock.tools.ResourceUtil
import base.stock.tools.data.CollectionUtil
import base.stock.tools.orFalse

import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.pb.QuoteDepth
import com.quaroza.tigerkernel.R

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONException

import kotlin.math.pow

class TopicUsLv2Tape : ITopic {
    companion object {

        const val TOPIC_QUOTE_OPEN_BOOK = "quote-open-book"
        const val TOPIC_QUOTE_OPEN_BOOK_MERGE = "quote-open-book-merge"
        const val TOPIC_QUOTE_TOTAL_VIEW = "quote-total-view"
        const val TOPIC_QUOTE_TOTAL_VIEW_MERGE = "quote-total-view-merge"
        const val TOPIC_QUOTE_ARCA = "quote-arca"
        const val TOPIC_QUOTE_ARCA_MERGE = "quote-arca-merge"

        //夜盘
        const val TOPIC_QUOTE_OVER_NIGHT = "quote-blue-ocean"
        const val TOPIC_QUOTE_OVER_NIGHT_MERGE = "quote-blue-ocean-merge"

        /**
         * Held in the companion, so every instance writes to the same flow; it keeps only the
         * latest book and starts as null.
         */
        private val _dataFlow = MutableStateFlow<MarketAskBidUsLV2?>(null)
        /**
         * Renaming the getter avoids a JVM signature clash between the property's default
         * getDataFlow getter and the explicit getDataFlow function.
         */
        @get:JvmName("readDataFlow")
        val dataFlow: StateFlow<MarketAskBidUsLV2?> = _dataFlow
        fun getDataFlow(): StateFlow<MarketAskBidUsLV2?> = dataFlow
    }

    override fun willHandle(topic: String): Boolean {
        var symbol = ""
        val split = topic.split("/")
        if (split.size >= 2) {
            // For a topic such as a/AAPL/quote-arca the symbol is AAPL, the segment before the
            // last.
            symbol = split[split.size - 2]
        }
        val info =
            QuoteModel.getStockDetail(symbol)
        // A missing stock detail counts as not overnight-supported.
        val curDS = QuoteModel.getCurrentLv2DataSource(info?.overnightSupported.orFalse())
        val newConnectionParams: String = curDS.newConnectionParams
        // Every suffix check also requires the topic to end with newConnectionParams, so when the
        // current source's parameters do not match the topic's tail all eight checks fail and the
        // method returns false.
        if (topic.endsWith(TOPIC_QUOTE_ARCA)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }

        }
        if (topic.endsWith(TOPIC_QUOTE_OPEN_BOOK)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }
        }
        if (topic.endsWith(TOPIC_QUOTE_TOTAL_VIEW)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }
        }
        if (topic.endsWith(TOPIC_QUOTE_ARCA_MERGE)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }
        }
        if (topic.endsWith(TOPIC_QUOTE_OPEN_BOOK_MERGE)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }
        }
        if (topic.endsWith(TOPIC_QUOTE_TOTAL_VIEW_MERGE)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }
        }
        if (topic.endsWith(TOPIC_QUOTE_OVER_NIGHT)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }
        }
        if (topic.endsWith(TOPIC_QUOTE_OVER_NIGHT_MERGE)) {
            if (topic.endsWith(newConnectionParams)) {
                return true
            }
        }
        return false

    }

    @Throws(JSONException::class)
    override fun onMsgArrived(s: ByteArray) {
        val data = QuoteDepth.parseFrom(s)
        val symbol = data.symbol
        parseMarketLv2AskBid(data, symbol)
    }

    @Throws(JSONException::class)
    private fun parseMarketLv2TapeAskBid(
        offset: Int,
        basePrice: Long,
        askPrice: List<Long>,
        askDepthVolumeList: List<Int>,
        askDepthCountList: List<Int>
    ): ArrayList<MarketAskBidUsLV2.AskBidItem> {
        // Volumes must pair one-to-one with prices, or the side comes back empty; counts may be
        // shorter and missing ones default to 0.
        if (askPrice.size != askDepthVolumeList.size) return arrayListOf()
        val askList = arrayListOf<MarketAskBidUsLV2.AskBidItem>()
        askPrice.forEachIndexed { index, price ->
            val askBidItem = MarketAskBidUsLV2.AskBidItem()
            // For example base 15000, delta 25 and offset 2 give 15025 / 100 = 150.25.
            askBidItem.price = (basePrice + price).toDouble() / 10.0.pow(offset.toDouble())
            askBidItem.volume = askDepthVolumeList[index].toDouble()
            askBidItem.count = askDepthCountList.getOrNull(index) ?: 0
            askList.add(askBidItem)
        }
        return askList
    }

    @Throws(JSONException::class)
    private fun parseMarketLv2AskBid(data: QuoteDepth, symbol: String) {
        // Both sides share data.offset but use their own base price and lists.
        val askDepth = data.run {
            parseMarketLv2TapeAskBid(
                offset,
                askDepthPriceBase,
                askDepthPriceList,
                askDepthVolumeList,
                askDepthCountList
            )
        }
        val bidDepth = data.run {
            parseMarketLv2TapeAskBid(
                offset,
                bidDepthPriceBase,
                bidDepthPriceList,
                bidDepthVolumeList,
                bidDepthCountList
            )
        }
        val askBidBean = MarketAskBidUsLV2.AskBidBean()
        askBidBean.ask = askDepth
        askBidBean.bid = bidDepth
        val marketAskBidUsLV2 = MarketAskBidUsLV2()
        marketAskBidUsLV2.symbol = symbol
        marketAskBidUsLV2.askBidDepth = askBidBean
        marketAskBidUsLV2.timestamp = data.timestamp
        // The ask side is passed with the common_sell_2 string resource and the bid side with
        // common_buy_1.
        MarketAskBidUsLV2.AskBidBean.fillAskBidList(
            askBidBean.ask,
            ResourceUtil.getString(R.string.common_sell_2)
        )
        MarketAskBidUsLV2.AskBidBean.fillAskBidList(
            askBidBean.bid,
            ResourceUtil.getString(R.string.common_buy_1)
        )
        //没有需要显示的档位 就不走了
        if (!CollectionUtil.isEmpty(bidDepth) || !CollectionUtil.isEmpty(askDepth)) {
            // tryEmit on a MutableStateFlow always succeeds and replaces the previous value; a
            // value equal to the current one does not notify collectors again.
            _dataFlow.tryEmit(marketAskBidUsLV2)
        }
    }
}
