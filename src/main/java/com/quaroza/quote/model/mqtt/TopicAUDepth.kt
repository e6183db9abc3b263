/*
 * Decodes an AU level-2 order book pushed as a QuoteDepth protobuf and rebroadcasts it as JSON.
 * onMsgArrived parses the bytes and passes the message to parseMarketLv2AskBid. That method runs
 * the ask and bid columns through parseMarketLv2TapeAskBid, wraps both lists with the symbol in an
 * AUAskBidDepth and sends it under STOCK_DETAIL_AU_LV2_ASK_BID_MARKET. Nothing is kept between
 * messages.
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

class TopicAUDepth:ITopic {
    companion object{
        const val TOPIC_AU_DEPTH_QUOTE = "quote-depth-au"//AU盘口lv2
    }
    override fun willHandle(topic: String): Boolean {
        // Matches by suffix, so any topic ending in this constant is accepted whatever prefix it
        // carries.
        return  topic.endsWith(TOPIC_AU_DEPTH_QUOTE)
    }

    @Throws(JSONException::class)
    override fun onMsgArrived(s: ByteArray) {
        val lv2 = QuoteDepth.parseFrom(s)
        val symbol = lv2.symbol
        parseMarketLv2AskBid(lv2,symbol)
    }

    /**
     * depth数据解析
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
        // Price and volume lists must have equal length; on a mismatch the whole side is dropped
        // as an empty list instead of being partly built. The count and sub-volume lists may be
        // shorter: missing entries become 0 and an empty list.
        if (askPrice.size == askDepthVolumeList.size) {
            val askBidItems: ArrayList<AskBidItem> = ArrayList()
            var i = 0
            val len = askPrice.size
            while (i < len) {
                val askBidItem = AskBidItem().apply {
                    volume = askDepthVolumeList[i].toDouble()
                    count = askDepthCountList.getOrNull(i)?:0
                    subVolume = askDepthSubVolumeList.getOrNull(i)?.valList ?: arrayListOf()
                    // Prices arrive as scaled integer deltas from a shared base: base 1000, delta
                    // 25 and offset 2 give (25 + 1000) / 100 = 10.25.
                    price = (askPrice[i] + basePrice) / 10.0.pow(offset.toDouble())
                }
                askBidItems.add(askBidItem)
                i++
            }
            return askBidItems
        }
        return ArrayList()
    }

    /**
     * AU lv2盘口
     * @param usDepth
     */
    @Throws(JSONException::class)
    private fun parseMarketLv2AskBid(usDepth: QuoteDepth, symbol: String) {
        //ask
        val askOffset = usDepth.offset
        val askBasePrice = usDepth.askDepthPriceBase
        val askPrice = usDepth.askDepthPriceList
        val askDepthVolumeList = usDepth.askDepthVolumeList
        val askDepthCountList = usDepth.askDepthCountList
        val askDepthSubVolumeList = usDepth.askDepthSubVolumeList
        val askList = parseMarketLv2TapeAskBid(
            askOffset,
            askBasePrice,
            askPrice,
            askDepthVolumeList,
            askDepthCountList,
            askDepthSubVolumeList
        )

        // Both sides are scaled by the same offset field; only the base price and the lists
        // differ.
        val bidOffset = usDepth.offset
        val bidBasePrice = usDepth.bidDepthPriceBase
        val bidPrice = usDepth.bidDepthPriceList
        val bidDepthVolumeList = usDepth.bidDepthVolumeList
        val bidDepthCountList = usDepth.bidDepthCountList
        val bidDepthSubVolumeList = usDepth.bidDepthSubVolumeList
        val bidList = parseMarketLv2TapeAskBid(
            bidOffset,
            bidBasePrice,
            bidPrice,
            bidDepthVolumeList,
            bidDepthCountList,
            bidDepthSubVolumeList
        )
        val askBidBean = AUAskBidDepth(askList,bidList,symbol)
        // The broadcast is sent when at least one side has levels; if both sides are empty or
        // dropped, nothing is sent.
        if (!CollectionUtil.isEmpty(bidList) || !CollectionUtil.isEmpty(askList)) {
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(
                    Event.STOCK_DETAIL_AU_LV2_ASK_BID_MARKET, true,
                    GsonHelper.toJson(askBidBean)
                )
            )
        }
    }

}
