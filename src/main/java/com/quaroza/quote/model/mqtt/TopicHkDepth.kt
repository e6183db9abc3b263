/*
 * Decodes each binary HkQuoteDepth message into a ten-level ask and bid MarketAskBidTape and
 * publishes it through a StateFlow rather than a broadcast. Each side arrives either as two
 * numbers, a base price and a tick, from which ten levels are generated, or as ten explicit
 * prices. Any other count leaves that side unset. Because the flow lives in the companion object,
 * every instance writes to the same stream, and collectors see only the latest book.
 */
package com.quaroza.quote.model.mqtt

import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.quote.pb.HkQuoteDepth

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TopicHkDepth : ITopic {
    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_HK_DEPTH_QUOTE)
    }

    override fun onMsgArrived(s: ByteArray) {
        val parseFrom = HkQuoteDepth.parseFrom(s)
        val marketAskBidTape = MarketAskBidTape()
        // two prices mean base price and tick; ten prices are the levels themselves
        if (parseFrom.askPriceCount == 2) {
            val baseAskPrice = parseFrom.askPriceList[0]
            val askPriceTick = parseFrom.askPriceList[1]
            val askList = arrayListOf<MarketAskBidTape.Item>()
            // Always ten levels; any volume missing past the end of the list defaults to 0.
            for (index in 0..9) {
                val item = MarketAskBidTape.Item()
                // Ask prices rise from the base: base 100 and tick 5 give 100, 105, up to 145.
                item.price = baseAskPrice + index * askPriceTick
                item.volume = parseFrom.askVolumeList.getOrElse(index) { 0L }.toDouble()
                item.getVolumeString()
                askList.add(item)
            }
            marketAskBidTape.ask = askList
        } else if (parseFrom.askPriceCount == 10) {
            val askList = arrayListOf<MarketAskBidTape.Item>()
            for (index in 0..9) {
                val item = MarketAskBidTape.Item()
                item.price = parseFrom.askPriceList[index]
                item.volume = parseFrom.askVolumeList.getOrElse(index) { 0L }.toDouble()
                item.getVolumeString()
                askList.add(item)
            }
            marketAskBidTape.ask = askList
        }
        if (parseFrom.bidPriceCount == 2) {
            val baseBidPrice = parseFrom.bidPriceList[0]
            val bidPriceTick = parseFrom.bidPriceList[1]
            val bidList = arrayListOf<MarketAskBidTape.Item>()
            for (index in 0..9) {
                val item = MarketAskBidTape.Item()
                // Bid prices fall from the base: base 100 and tick 5 give 100, 95, down to 55.
                item.price = baseBidPrice - index * bidPriceTick
                item.volume = parseFrom.bidVolumeList.getOrElse(index) { 0L }.toDouble()
                item.getVolumeString()
                bidList.add(item)
            }
            marketAskBidTape.bid = bidList
        } else if (parseFrom.bidPriceCount == 10) {
            val bidList = arrayListOf<MarketAskBidTape.Item>()
            for (index in 0..9) {
                val item = MarketAskBidTape.Item()
                item.price = parseFrom.bidPriceList[index]
                item.volume = parseFrom.bidVolumeList.getOrElse(index) { 0L }.toDouble()
                item.getVolumeString()
                bidList.add(item)
            }
            marketAskBidTape.bid = bidList
        }
        marketAskBidTape.symbol = parseFrom.symbol
        // tryEmit on a MutableStateFlow never fails, but a tape equal to the current value does
        // not notify collectors.
        _dataFlow.tryEmit(marketAskBidTape)
    }

    companion object {
        const val TOPIC_HK_DEPTH_QUOTE = "quote-depth-hk"
        /**
         * Starts as null, so collectors must handle the state before any message has arrived.
         */
        private val _dataFlow = MutableStateFlow<MarketAskBidTape?>(null)
        /**
         * The JvmName renames the property getter so it does not clash on the JVM with the
         * explicit getDataFlow() below.
         */
        @get:JvmName("readDataFlow")
        val dataFlow: StateFlow<MarketAskBidTape?> = _dataFlow
        fun getDataFlow(): StateFlow<MarketAskBidTape?> = dataFlow
    }
}
