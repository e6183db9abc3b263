/*
 * Turns an OTC depth push from protobuf bytes into ask and bid lists and rebroadcasts them as
 * JSON. onMsgArrived parses the message, builds each side through parseAskList and parseBidList,
 * wraps both in an OTCAskBidTape with the message timestamp and symbol, and sends that as a
 * broadcast event. Both helpers rebuild each price the same way: they add the side's base to the
 * level's delta, then divide by ten to the power of the message's single offset, which both sides
 * share.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.toJson
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.quote.OTCAskBidTape
import com.quaroza.kernel.data.quote.OtcAskBid
import com.quaroza.quote.pb.OtcQuoteDepth

import kotlin.math.pow

class TopicOTCDepth : ITopic {

    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_OTC_DEPTH)
    }

    override fun onMsgArrived(s: ByteArray) {
        val mQuoteDepths = OtcQuoteDepth.parseFrom(s)
        val asks = parseAskList(mQuoteDepths)
        val bids = parseBidList(mQuoteDepths)
        val tape = OTCAskBidTape(
                asks, bids, 0, mQuoteDepths.timestamp, mQuoteDepths.symbol)
        BroadcastUtil.sendBroadcast(
                IntentUtil.makeIntent(Event.STOCK_DETAIL_US_OTC_ASK_BID_DEPTH_BY_PUSH,
                        true, tape.toJson()))
    }

    private fun parseBidList(mQuoteDepths: OtcQuoteDepth): List<OtcAskBid> {
        val bidDepthPriceBase = mQuoteDepths.bidDepthPriceBase
        val bidDepthList = mutableListOf<OtcAskBid>()
        // The loop length comes from bidPriceTypeCount, and the same index i is used to read the
        // price, MPID, timestamp and volume lists. Each of those lists must have at least that
        // many entries, or the indexed protobuf getter throws.
        for (i in 0 until mQuoteDepths.bidPriceTypeCount) {
            val volumn = mQuoteDepths.getBidDepthPrice(i) + bidDepthPriceBase
            // Example: a base of 1000, a delta of 25 and an offset of 2 give 1025 / 10^2 = 10.25.
            // An offset of 0 leaves the integer sum unchanged.
            val price = volumn / 10.0.pow(mQuoteDepths.offset.toDouble())
            val mpid = mQuoteDepths.getBidMPID(i)
            val priceType = mQuoteDepths.getBidPriceType(i)
            val timestamp = mQuoteDepths.getBidDepthTimestamp(i)
            val size = mQuoteDepths.getBidDepthVolume(i).toDouble()
            bidDepthList.add(OtcAskBid(mpid, price, priceType, timestamp, size))
        }
        return bidDepthList
    }

    private fun parseAskList(mQuoteDepths: OtcQuoteDepth): List<OtcAskBid> {
        val askDepthPriceBase = mQuoteDepths.askDepthPriceBase
        val askDepthList = mutableListOf<OtcAskBid>()
        for (i in 0 until mQuoteDepths.askPriceTypeCount) {
            val volumn = mQuoteDepths.getAskDepthPrice(i) + askDepthPriceBase
            val price = volumn / 10.0.pow(mQuoteDepths.offset.toDouble())
            val mpid = mQuoteDepths.getAskMPID(i)
            val priceType = mQuoteDepths.getAskPriceType(i)
            val timestamp = mQuoteDepths.getAskDepthTimestamp(i)
            val size = mQuoteDepths.getAskDepthVolume(i).toDouble()
            askDepthList.add(OtcAskBid(mpid, price, priceType, timestamp, size))
        }
        return askDepthList
    }

    companion object {
        const val TOPIC_OTC_DEPTH = "quote-depth-otc"
    }
}
