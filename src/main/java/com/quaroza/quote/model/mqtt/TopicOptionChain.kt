package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.toJson
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.quote.pb.Quote

import kotlin.math.pow

class TopicOptionChain : ITopic {

    override fun willHandle(topic: String): Boolean {
        return topic.endsWith(TOPIC_OPTION_CHAIN)
    }

    override fun onMsgArrived(s: ByteArray) {
        val pbQuote = Quote.parseFrom(s)
        val stockMarket = StockMarket(-1L,
                pbQuote.timestamp,
                pbQuote.symbol.replace("_", " ").replace(".HK", ""), "", null, null, 3.0,
                pbQuote.latestTime.value,
                pbQuote.marketStatus.value,
                if (pbQuote.hasOpen()) pbQuote.open.toDouble() else Double.NaN,
                if (pbQuote.hasHigh()) pbQuote.high.toDouble() else Double.NaN,
                if (pbQuote.hasLow()) pbQuote.low.toDouble() else Double.NaN,
                if (pbQuote.hasLatestPrice()) pbQuote.latestPrice.toDouble() else Double.NaN,
                if (pbQuote.hasPreClose()) pbQuote.preClose.toDouble() else Double.NaN,
                if (pbQuote.hasVolume()) pbQuote.volume.toDouble() else Double.NaN,
                if (pbQuote.hasAskSize()) pbQuote.askSize.toDouble() else Double.NaN,
                if (pbQuote.hasBidSize()) pbQuote.bidSize.toDouble() else Double.NaN,
                if (pbQuote.hasAskPrice()) pbQuote.askPrice.toDouble() else Double.NaN,
                if (pbQuote.hasBidPrice()) pbQuote.bidPrice.toDouble() else Double.NaN,
                pbQuote.hourTradingTag.value,
                pbQuote.hourTradingLatestTime.value,
                if (pbQuote.hasHourTradingLatestPrice()) pbQuote.hourTradingLatestPrice.toDouble() else Double.NaN,
                if (pbQuote.hasHourTradingPreClose()) pbQuote.hourTradingPreClose.toDouble() else Double.NaN,
                if (pbQuote.hasHourTradingVolume()) pbQuote.hourTradingVolume.longVal else -1L,
                Int.MIN_VALUE)
        stockMarket.amount = if (pbQuote.hasAmount()) pbQuote.amount.toDouble() else Double.NaN
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPTION_CHAIN_ITEM_QUOTE_BY_PUSH,
                true, stockMarket.toJson()))
    }

    /**
     * Example: a longVal of 12345 with an offset of 2 gives 12345 / 100 = 123.45. As a member
     * extension, it can only be called inside this class.
     */
    fun Quote.OffsetDecimal.toDouble(): Double {
        return this.longVal / 10.0.pow(this.offset.toDouble())
    }

    companion object {
        const val TOPIC_OPTION_CHAIN = "option-chain"
    }
}
