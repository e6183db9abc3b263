package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.data.contract.FutureQuote
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.toJson

import com.quaroza.quote.data.FutureWallQuote
import com.quaroza.quote.pb.FuturesBrief

/**
 * Handles futures market-wall briefs and rebroadcasts each one as JSON under
 * MARKET_FUTURE_QUOTE_DATA_BRIEF_PUSH.
 */
class TopicQuoteFutureMarket : ITopic {
  override fun willHandle(topic: String): Boolean {
    return topic.endsWith(TOPIC_FUTURE_QUOTE_WALL)
  }

  override fun onMsgArrived(s: ByteArray) {
    val data = FuturesBrief.parseFrom(s)

    // The brief has only the last price and pre-close, so the depth fields are zero. Prices stay
    // raw longs.
    // FutureQuote is Java: (lastPrice, preClose, time, askvol, ask, bidvol, bid).
    val quote = FutureQuote(data.lastPrice.value, data.preClose.value, data.timestamp, 0L, 0L, 0L, 0L).apply {
      // priceOffset carries the decimal scale, so receivers of the JSON can turn the raw prices
      // into decimals.
      priceOffset = data.offset
    }

    val futureQuote = FutureWallQuote(data.symbol, quote)
    BroadcastUtil.sendBroadcast(
        IntentUtil.makeIntent(Event.MARKET_FUTURE_QUOTE_DATA_BRIEF_PUSH, true, futureQuote.toJson()))
  }

  companion object {
    const val TOPIC_FUTURE_QUOTE_WALL = "quote/fut/market"
  }
}
