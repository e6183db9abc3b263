/*
 * Decodes a protobuf market-index page pushed over MQTT into a list of MarketDataset.Index entries
 * and broadcasts it as JSON under Event.MARKET_DATA_INDICES. willHandle selects the topic by
 * suffix, and onMsgArrived converts each index's scaled prices through the OffsetDecimal extension
 * below.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.toJson
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.quote.pb.MarketPage

import kotlin.math.pow

open class TopicQuoteMarket : ITopic {
    companion object {
        // 大盘指数
        const val TOPIC_MARKET_QUOTE = "market"
    }

    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_MARKET_QUOTE)
    }

    override fun onMsgArrived(s: ByteArray) {
        val data = MarketPage.parseFrom(s)
        val list = arrayListOf<MarketDataset.Index>()
        data.indicesList.forEach {
            val symbol = it.symbol
            val region = Region.fromString(it.market)
            val price = it.latestPrice.toDouble()

            val index =
                MarketDataset.Index("", symbol, region, price, it.preClose.toDouble())
            list.add(index)

        }
        val intent = IntentUtil.makeIntent(Event.MARKET_DATA_INDICES, true, list.toJson())
        BroadcastUtil.sendBroadcast(intent)
    }

    fun MarketPage.OffsetDecimal.toDouble(): Double {
        // Prices arrive as an integer plus a decimal shift, so longVal 12345 with offset 2 gives
        // 12345 / 10^2 = 123.45.
        return longVal.toDouble() / 10.toDouble().pow(offset.toDouble())
    }

}
