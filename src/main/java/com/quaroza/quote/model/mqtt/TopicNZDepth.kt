/*
 * Decodes a binary QuoteDepth message into ask and bid level lists and broadcasts them as
 * AUAskBidDepth JSON under STOCK_DETAIL_NZ_LV2_ASK_BID_MARKET. onMsgArrived hands the parsed
 * message to parseMarketLv2AskBid. That method runs each side through parseMarketLv2TapeAskBid
 * with the side's base price, price offsets, volumes, counts and sub-volumes. Prices arrive as
 * offsets from a per-side base and are scaled down by a shared decimal offset. A side whose price
 * and volume lists differ in length yields an empty list, and nothing is sent when both sides are
 * empty.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.AUAskBidDepth
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2.AskBidItem
import com.quaroza.quote.pb.QuoteDepth

import kotlin.math.pow

import org.json.JSONException

class TopicNZDepth : ITopic {
    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_NZ_DEPTH_QUOTE)
    }

    @Throws(JSONException::class)
    override fun onMsgArrived(s: ByteArray) {
        val data = QuoteDepth.parseFrom(s)
        val symbol = data.symbol
        parseMarketLv2AskBid(data, symbol)
    }

    /**
     * Builds one AskBidItem per price entry, pairing the input lists by position.
     */
    @Throws(JSONException::class)
    private fun parseMarketLv2TapeAskBid(
        offset: Int,
        basePrice: Long,
        askPrice: List<Long>,
        askDepthVolumeList: List<Int>,
        askDepthCountList: List<Int>,
        askDepthSubVolumeList: List<QuoteDepth.IntArray>
    ): ArrayList<AskBidItem> {
        // Price and volume lists must match in length; otherwise the whole side is discarded and
        // an empty list returned, for example with 10 prices and 9 volumes.
        if (askPrice.size == askDepthVolumeList.size) {
            val askBidItems = arrayListOf<AskBidItem>()
            for (index in askPrice.indices) {
                // Counts and sub-volumes are optional per level: a missing count becomes 0 and
                // missing sub-volumes become an empty list.
                val count = askDepthCountList.getOrNull(index)
                val subVolumeIntArray = askDepthSubVolumeList.getOrNull(index)
                val items = subVolumeIntArray?.valList ?: arrayListOf()

                val askItem = AskBidItem().apply {
                    volume = askDepthVolumeList[index].toDouble()
                    this.count = count ?: 0
                    subVolume = items
                    // Each price is the base plus its own entry, then scaled: base 12000, entry 5
                    // and offset 3 give 12.005.
                    price = (basePrice + askPrice[index]) / 10.0.pow(offset.toDouble())
                }
                askBidItems.add(askItem)
            }
            return askBidItems
        }
        return arrayListOf()
    }

    @Throws(JSONException::class)
    private fun parseMarketLv2AskBid(data: QuoteDepth, symbol: String) {
        val offset = (data.offset)
        val askDepthPriceBase = data.askDepthPriceBase
        val askDepthPriceList = data.askDepthPriceList
        val askDepthVolumeList = data.askDepthVolumeList
        val askDepthCountList = data.askDepthCountList
        val askDepthSubVolumeList = data.askDepthSubVolumeList
        val askList = parseMarketLv2TapeAskBid(
            offset,
            askDepthPriceBase,
            askDepthPriceList,
            askDepthVolumeList,
            askDepthCountList,
            askDepthSubVolumeList
        )
        // The bid side uses the same message-wide offset as the ask side.
        val bidOffset = (data.offset)
        val bidDepthPriceBase = data.bidDepthPriceBase
        val bidDepthPriceList = data.bidDepthPriceList
        val bidDepthVolumeList = data.bidDepthVolumeList
        val bidDepthCountList = data.bidDepthCountList
        val bidDepthSubVolumeList = data.bidDepthSubVolumeList
        val bidList = parseMarketLv2TapeAskBid(
            bidOffset,
            bidDepthPriceBase,
            bidDepthPriceList,
            bidDepthVolumeList,
            bidDepthCountList,
            bidDepthSubVolumeList
        )
        val askBidBean = AUAskBidDepth(askList, bidList, symbol)
        // Skips the broadcast only when both sides came back empty, which includes a length
        // mismatch on both sides.
        if (!CollectionUtil.isEmpty(bidList) || !CollectionUtil.isEmpty(
                askList
            )
        ) {
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(
                    Event.STOCK_DETAIL_NZ_LV2_ASK_BID_MARKET,
                    true,
                    GsonHelper.toJson(askBidBean)
                )
            )
        }
    }

    companion object {
        const val TOPIC_NZ_DEPTH_QUOTE = "quote-depth-nz"
    }
}
