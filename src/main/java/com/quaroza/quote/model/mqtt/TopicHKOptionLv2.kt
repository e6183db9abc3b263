/*
 * Turns each binary HkOptionDepth message into a MarketAskBidTape of bid and ask levels and
 * broadcasts it as JSON under Event.STOCK_DETAIL_MARKET_TEN. willHandle picks the topic by suffix.
 * onMsgArrived then parses the message and rebuilds each level's price from the scaled best price
 * and the tick size. It sends the result only when at least one side has levels, and any exception
 * while parsing or building is logged and the message dropped.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.NumberUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.quote.pb.HkOptionDepth

import kotlin.math.pow

class TopicHKOptionLv2 : ITopic {
    override fun willHandle(topic: String): Boolean {
        // Matches by suffix, so any topic path ending in option-depth-hk is accepted whatever its
        // prefix.
        return topic.endsWith(TOPIC_HK_OPTION_LV2)
    }

    override fun onMsgArrived(s: ByteArray) {
        try {
            val data = HkOptionDepth.parseFrom(s)
            val symbol = data.symbol
            val type = data.type
            val timestamp = data.timestamp
            val askPrice = data.askPrice
            val bidPrice = data.bidPrice
            // minTick is the price step between adjacent levels; it is applied after the best
            // price has been unscaled, so it is in real price units.
            val minTick = NumberUtil.parseDouble(data.minTick)

            val bidList = arrayListOf<MarketAskBidTape.Item>()
            val askList = arrayListOf<MarketAskBidTape.Item>()
            val askVolumeArray = data.askDepthVolumeList
            val bidVolumeArray = data.bidDepthVolumeList
            val askCountArray = data.askDepthCountList
            val bidCountArray = data.bidDepthCountList

            // The volume list sets how many levels there are; the count list is read with the same
            // index, so a shorter count list throws and the catch below drops the message.
            for (i in bidVolumeArray.indices) {
                val bidItem = MarketAskBidTape.Item()
                bidItem.count = bidCountArray[i]
                // Bid levels step down from the best bid: with bidPrice 1234, offset 2 and minTick
                // 0.01, level 0 is 12.34 and level 2 is 12.32.
                bidItem.price = bidPrice / 10.0.pow(data.offset.toDouble()) - i * minTick
                bidItem.volume = bidVolumeArray[i].toDouble()
                bidList.add(bidItem)
            }
            for (i in askVolumeArray.indices) {
                val askItem = MarketAskBidTape.Item()
                askItem.count = askCountArray[i]
                // Ask levels step up from the best ask by one tick per level, mirroring the bid
                // side.
                askItem.price = askPrice / 10.0.pow(data.offset.toDouble()) + i * minTick
                askItem.volume = askVolumeArray[i].toDouble()
                askList.add(askItem)
            }
            val depth = MarketAskBidTape()
            depth.symbol = symbol
            depth.ask = askList
            depth.bid = bidList
            val s1 = GsonHelper.toJson(depth)
            // When both volume lists are empty no broadcast is sent, although s1 has already been
            // built.
            if (!CollectionUtil.isEmpty(bidList) || !CollectionUtil.isEmpty(
                    askList
                )
            ) {
                BroadcastUtil.sendBroadcast(
                    IntentUtil.makeIntent(
                        Event.STOCK_DETAIL_MARKET_TEN,
                        true,
                        s1
                    )
                )
            }
        } catch (e: Exception) {
            // Catches any parse or indexing failure so one bad message does not reach the caller.
            L.exception(e)
        }

    }

    companion object {
        const val TOPIC_HK_OPTION_LV2 = "option-depth-hk"
    }
}
