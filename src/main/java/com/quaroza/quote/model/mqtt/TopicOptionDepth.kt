/*
 * Decodes an option depth message and broadcasts its bid and ask levels, labelled by venue.
 * Position i of OPTION_LV2_SOUTCE names the venue for index i of the bid and ask price and size
 * lists. The broadcast payload keeps every level, including invalid ones. The filtered effect
 * lists only decide whether anything is sent at all. Any exception while parsing or building is
 * logged, and that message is dropped.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.DepthItem
import com.quaroza.kernel.data.quote.OptionQuoteLv2
import com.quaroza.quote.pb.OptionDepth

import kotlin.math.pow

/**
 * 期权的LV2深度(仅包含美股)
 */
class TopicOptionDepth : ITopic {

    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_QUOTE_OPTION_DEPTH)
    }

    override fun onMsgArrived(s: ByteArray) {
        try {
            val mQuoteDepths = OptionDepth.parseFrom(s)
            val symbol = mQuoteDepths.symbol
            val categoryValue = mQuoteDepths.type

            val timestamp = mQuoteDepths.timestamp

            val effectBidList = ArrayList<DepthItem>()
            val effectAskList = ArrayList<DepthItem>()
            val bidList = ArrayList<DepthItem>()
            val askList = ArrayList<DepthItem>()
            val askDepthPriceBase = mQuoteDepths.askDepthPriceBase
            val bidDepthPriceBase = mQuoteDepths.bidDepthPriceBase
            // The loop runs over all venue names, so each price and size list must have at least
            // that many entries. A shorter list throws, and the catch below discards the whole
            // message.
            for (i in 0 until OPTION_LV2_SOUTCE.size) {
                // Each price is rebuilt as (delta + side base) / 10^offset. For example, (50 +
                // 150) / 10^2 = 2.0.
                val bid = DepthItem(OPTION_LV2_SOUTCE[i],
                        (mQuoteDepths.bidDepthPriceList[i] + bidDepthPriceBase) / 10.0.pow(mQuoteDepths.offset.toDouble()),
                        mQuoteDepths.bidDepthSizeList[i].toDouble(),
                        timestamp)
                val ask = DepthItem(OPTION_LV2_SOUTCE[i],
                        (mQuoteDepths.askDepthPriceList[i] + askDepthPriceBase) / 10.0.pow(mQuoteDepths.offset.toDouble()),
                        mQuoteDepths.askDepthSizeList[i].toDouble(),
                        timestamp)

                // Levels for which isInvalid returns true still go into bidList and askList, so
                // positions stay aligned with venues. They are only excluded from the effect
                // lists.
                if (!bid.isInvalid()) {
                    effectBidList.add(bid)
                }
                bidList.add(bid)

                if (!ask.isInvalid()) {
                    effectAskList.add(ask)
                }
                askList.add(ask)
            }

            val depth = com.quaroza.kernel.data.quote.OptionDepth()
            depth.ask = askList
            depth.bid = bidList

            val quote = OptionQuoteLv2()
            quote.depth = depth
            quote.symbol = symbol
            // A broadcast is sent only if at least one side has a valid level. A message with
            // every level invalid produces nothing.
            if (!CollectionUtil.isEmpty(effectBidList) || !CollectionUtil.isEmpty(effectAskList)) {
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPTION_QUOTE_LV2_BY_PUSH,
                        true, GsonHelper.toJson(quote)))
            }

        } catch (e: Exception) {
            L.exception(e)
        }

    }

    companion object {

        const val TOPIC_QUOTE_OPTION_DEPTH = "option-depth"

        /**
         * The order of this array is significant, because index i labels depth level i. Reordering
         * or removing names would attach prices to the wrong venues.
         */
        val OPTION_LV2_SOUTCE = arrayOf("AMEX", "BOX", "CBOE", "EMLD", "EDGX", "GEM", "ISE", "MCRY", "MIAX", "ARCA", "MPRL", "NSDQ", "BX", "C2", "PHLX", "BATS", "MEMX")
    }

}
