/*
 * Decodes futures level-2 depth protobufs and publishes the result on a shared StateFlow instead
 * of a broadcast. onMsgArrived builds both sides through parseFutureLv2TapeAskBid, which yields
 * unscaled base-plus-delta prices. It then divides every price by 10^offset and wraps the lists
 * with contract code, offset and time in MarketFutureLv2. Collectors read dataFlow, which holds
 * only the latest value.
 */
package com.quaroza.quote.model.mqtt

import base.stock.tools.L
import base.stock.tools.data.CollectionUtil
import com.quaroza.kernel.data.quote.AskBidDepth
import com.quaroza.kernel.data.quote.FutureLv2TapeItem
import com.quaroza.kernel.data.quote.MarketFutureLv2
import com.quaroza.quote.pb.FuturesDepth
import kotlin.math.pow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONException

/**
 * lv2盘口
 */
class TopicFutureLv2 : ITopic {

    companion object {
        const val TOPIC_FUTURE_LV2 = "quote-fut-lv2"
        /**
         * Kept in the companion, so every instance writes to and every collector reads from the
         * same single value, which starts as null.
         */
        private val _dataFlow = MutableStateFlow<MarketFutureLv2?>(null)
        val dataFlow: StateFlow<MarketFutureLv2?> = _dataFlow
    }

    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_FUTURE_LV2)
    }

    override fun onMsgArrived(s: ByteArray) {
        // Parsing sits outside the try, so a malformed payload throws to the caller, while errors
        // after it are only logged.
        val futuresDepth = FuturesDepth.parseFrom(s)
        try {
            val contractCode = futuresDepth.symbol
            val priceDiv = 10.0.pow(futuresDepth.offset)
            val time = futuresDepth.timestamp
            //ask
            var askBasePrice = futuresDepth.askDepthPriceBase.value
            val askPrice = futuresDepth.askDepthPriceList
            val askDepthVolumeList = futuresDepth.askDepthSizeList
            val askList = parseFutureLv2TapeAskBid(askBasePrice, askPrice, askDepthVolumeList)

            //bid
            val bidBasePrice = futuresDepth.bidDepthPriceBase.value
            val bidPrice = futuresDepth.bidDepthPriceList
            val bidDepthVolumeList = futuresDepth.bidDepthSizeList
            val bidList = parseFutureLv2TapeAskBid(bidBasePrice, bidPrice, bidDepthVolumeList)

            //data process
            for (i in askList) {
                i.price = (i.price) / priceDiv
            }
            for (i in bidList) {
                i.price = (i.price) / priceDiv
            }

            val bean = MarketFutureLv2()
            val askBidDepth = AskBidDepth().apply {
                setContractCode(contractCode)
                setAsk(askList)
                setBid(bidList)
                // The offset is stored alongside prices that are already scaled.
                setPriceOffset(futuresDepth.offset)
                setTime(time)
            }
            bean.askBidDepth = askBidDepth

            if (!CollectionUtil.isEmpty(bidList) || !CollectionUtil.isEmpty(askList)) {
                // tryEmit on a MutableStateFlow never suspends and replaces the current value; a
                // new value equal to the current one is not delivered again.
                _dataFlow.tryEmit(bean)
            }
        } catch (e: Exception) {
            L.exception(e)
        }
    }

    @Throws(JSONException::class)
    private fun parseFutureLv2TapeAskBid(
        askDepthPriceBase: Long,
        askDepthPriceList: MutableList<Long>,
        askDepthSizeList: MutableList<Int>
    ): ArrayList<FutureLv2TapeItem> {
        // Mismatched price and size lengths drop the side as an empty list.
        if (askDepthPriceList.size == askDepthSizeList.size) {
            val askBidItems: ArrayList<FutureLv2TapeItem> = ArrayList()
            var i = 0
            val len = askDepthPriceList.size
            while (i < len) {
                val askBidItem = FutureLv2TapeItem().apply {
                    price = (askDepthPriceList[i] + askDepthPriceBase).toDouble()
                    size = askDepthSizeList[i].toDouble()
                }
                askBidItems.add(askBidItem)
                i++
            }
            return askBidItems
        }
        return ArrayList()
    }

}
