/*
 * Decodes a crypto-currency level-2 depth protobuf into ask and bid AskBidItem lists. It nests
 * them with the symbol and timestamp in MarketAskBidUsLV2 and broadcasts the Gson JSON under
 * STOCK_DETAIL_DIGICCY_LV2_BY_PUSH. onMsgArrived does all the extraction and calls
 * parseMarketLv2TapeAskBid once per side. Nothing is kept between messages.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2.AskBidBean
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2.AskBidItem
import com.quaroza.quote.pb.CryptoCurrencyDepth
import kotlin.math.pow
import org.json.JSONException

/**
 * lv2盘口
 */
class TopicCCLv2:ITopic {

    companion object{
        const val TOPIC_CC_LV2 = "quote-cc-lv2"//虚拟币lv2
    }

    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_CC_LV2)
    }

    @Throws(JSONException::class)
    override fun onMsgArrived(s: ByteArray) {
        val cryptoCurrencyDepth = CryptoCurrencyDepth.parseFrom(s)
        val symbol = cryptoCurrencyDepth.symbol
        val type = cryptoCurrencyDepth.type
        //ask
        val askOffset = cryptoCurrencyDepth.offset
        val askVolumeOffset = cryptoCurrencyDepth.volumeOffset
        val askBasePrice = cryptoCurrencyDepth.askDepthPriceBase
        val askPrice = cryptoCurrencyDepth.askDepthPriceList
        val askDepthVolumeList = cryptoCurrencyDepth.askDepthVolumeList
        val askList = parseMarketLv2TapeAskBid(
            askOffset,
            askVolumeOffset,
            askBasePrice,
            askPrice,
            askDepthVolumeList,
            null
        )

        val bidOffset = cryptoCurrencyDepth.offset
        val bidVolumeOffset = cryptoCurrencyDepth.volumeOffset
        val bidBasePrice = cryptoCurrencyDepth.bidDepthPriceBase
        val bidPrice = cryptoCurrencyDepth.bidDepthPriceList
        val bidDepthVolumeList = cryptoCurrencyDepth.bidDepthVolumeList
        val bidList = parseMarketLv2TapeAskBid(
            bidOffset,
            bidVolumeOffset,
            bidBasePrice,
            bidPrice,
            bidDepthVolumeList,
            null
        )

        // The lists go into AskBidBean first, and that bean is nested as askBidDepth inside
        // MarketAskBidUsLV2, which is the object serialized.
        val askBidBean = AskBidBean()
        askBidBean.ask = askList
        askBidBean.bid = bidList

        val bean = MarketAskBidUsLV2()
        bean.symbol = symbol
        bean.askBidDepth = askBidBean
        bean.timestamp = cryptoCurrencyDepth.timestamp
        val json = GsonHelper.toJson(bean)
        // The JSON is built even when no broadcast follows; a broadcast needs at least one side
        // with levels.
        if (!CollectionUtil.isEmpty(bidList) || !CollectionUtil.isEmpty(askList)) {
            BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(
                    Event.STOCK_DETAIL_DIGICCY_LV2_BY_PUSH, true,
                    json
                )
            )
        }
    }


    /**
     * Turns parallel price and volume columns into items; if their lengths differ, the side comes
     * back empty.
     */
    @Throws(JSONException::class)
    private fun parseMarketLv2TapeAskBid(
        offset: Int,
        volumeOffset: Int,
        basePrice: Long,
        askPrice: MutableList<Long>,
        askDepthVolumeList: MutableList<Long>,
        askDepthCountList: MutableList<Int>?
    ): ArrayList<AskBidItem> {
        if (askPrice.size == askDepthVolumeList.size) {
            val askBidItems: ArrayList<AskBidItem> = ArrayList()
            var i = 0
            val len = askPrice.size
            while (i < len) {
                val askBidItem = AskBidItem()
                // Price is base plus delta, scaled down: base 50000, delta 12 and offset 1 give
                // 50012 / 10 = 5001.2.
                askBidItem.price = (askPrice[i] + basePrice) / 10.0.pow(offset.toDouble())
                // Volume is a scaled integer as well: 1500 with volumeOffset 3 becomes 1.5.
                askBidItem.volume = askDepthVolumeList[i] / 10.0.pow(
                        volumeOffset.toDouble()
                    )
                // Both callers in this class pass null, so count is always 0 for this feed; a
                // shorter list would also yield 0.
                askBidItem.count =
                    if (askDepthCountList != null && askDepthCountList.size > i) askDepthCountList[i] else 0
                askBidItems.add(askBidItem)
                i++
            }
            return askBidItems
        }
        return ArrayList()
    }

}
