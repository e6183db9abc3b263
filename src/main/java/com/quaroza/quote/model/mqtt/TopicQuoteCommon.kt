/*
 * Decodes a protobuf Quote push into a StockMarket contract and hands that one instance to the
 * portfolio, stock detail, option detail and trade service, in that order. Futures are recognised
 * by the message's type field and keep their raw long prices inside a FutureQuote. Every other
 * quote converts each offset-decimal field to a double. Minute bars are pushed to QuoteModel as
 * time-share points before the contract itself is fanned out.
 */
package com.quaroza.quote.model.mqtt

import base.stock.data.contract.FutureQuote
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.chart.TimeEntry
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.quote.model.OptionModel
import com.quaroza.quote.model.PortfolioRepo
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.pb.Quote

open class TopicQuoteCommon : ITopic {
  /**
   * Matching is by suffix only, so any topic prefix ending in simple or detail is accepted.
   */
  override fun willHandle(topic: String): Boolean {
    return topic.endsWith(TOPIC_QUOTE_SIMPLE)
        || topic.endsWith(TOPIC_QUOTE_DETAIL)
  }

  override fun onMsgArrived(s: ByteArray) {
    // A malformed payload makes parseFrom throw, and nothing here catches it, so the exception
    // leaves onMsgArrived.
    val data = Quote.parseFrom(s)
    var contract: StockMarket? = null

    var timeShare: Quote.MinuteBar? = null
    var htTimeShare: Quote.MinuteBar? = null

    // The branch is chosen by the message's type field, not by the topic string that willHandle
    // matched.
    if (data.type == TOPIC_FUTURE || data.type == TOPIC_FUTURE_PLUS) {
      // The longVal of each field is passed unscaled; the offset that the OffsetDecimal carries is
      // not applied in this branch.
      val future = FutureQuote(
          data.latestPrice.longVal,
          data.preClose.longVal,
          data.timestamp,
          data.askSize.longVal,
          data.askPrice.longVal,
          data.bidSize.longVal,
          data.bidPrice.longVal
      )
      contract = StockMarket.newFutureContract(data.symbol).apply {
        this.futureQuote = future
        latestTime = data.latestTime.value
      }
      // Only the regular minute bar is kept for futures; htTimeShare stays null, so no
      // hour-trading time share is pushed for them.
      timeShare = data.minuteBar
    } else {
      // For other quotes, a field missing from the message becomes NaN, so "not sent" stays
      // distinct from zero. Volumes use -1 for missing instead. Underscores in the symbol become
      // spaces.
      // StockMarket is Java: its arguments go by position (serverTime, timestamp, symbol, name,
      // region (null: from the symbol), secType, shortable, latestTime, marketStatus, open, high,
      // low, price, preClose, volume, askSize, bidSize, askPrice, bidPrice, hourTradingTag,
      // hourTradingTime, hourTradingPrice, hourTradingPreClose, hourTradingVolume, auction).
      contract = StockMarket(
          -1L,
          data.timestamp,
          data.symbol.replace("_", " "),
          null, null, null, Double.NaN,
          data.latestTime.value,
          null,
          if (data.hasOpen()) data.open.toDouble() else Double.NaN,
          if (data.hasHigh()) data.high.toDouble() else Double.NaN,
          if (data.hasLow()) data.low.toDouble() else Double.NaN,
          if (data.hasLatestPrice()) data.latestPrice.toDouble() else Double.NaN,
          if (data.hasPreClose()) data.preClose.toDouble() else Double.NaN,
          if (data.hasVolume()) data.volume.toDouble() else Double.NaN,
          if (data.hasAskSize()) data.askSize.toDouble() else Double.NaN,
          if (data.hasBidSize()) data.bidSize.toDouble() else Double.NaN,
          if (data.hasAskPrice()) data.askPrice.toDouble() else Double.NaN,
          if (data.hasBidPrice()) data.bidPrice.toDouble() else Double.NaN,
          data.hourTradingTag.value,
          data.hourTradingLatestTime.value,
          if (data.hasHourTradingLatestPrice()) data.hourTradingLatestPrice.toDouble() else Double.NaN,
          if (data.hasHourTradingPreClose()) data.hourTradingPreClose.toDouble() else Double.NaN,
          if (data.hasHourTradingVolume()) data.hourTradingVolume.longVal else -1L,
          0
      ).apply {
        setDelay(3)
        hourTradingAmount = if (data.hasHourTradingAmount()) data.hourTradingAmount.toDouble() else Double.NaN
        amount = if (data.hasAmount()) data.amount.toDouble() else Double.NaN
        timeShare = data.minuteBar
        htTimeShare = data.htMinuteBar

        // Yield fields follow the same rule: NaN when the message does not carry them.
        ytm = if (data.hasYtm()) data.ytm.toDouble() else Double.NaN
        askYield = if (data.hasAskYield()) data.askYield.toDouble() else Double.NaN
        bidYield = if (data.hasBidYield()) data.bidYield.toDouble() else Double.NaN

        overnightTradingPrice = if (data.hasOvernightLatestPrice()) data.overnightLatestPrice.toDouble() else Double.NaN
        overnightTradingPreClose = if (data.hasOvernightPreClose()) data.overnightPreClose.toDouble() else Double.NaN
        overnightTradingAmount = if (data.hasOvernightAmount()) data.overnightAmount.toDouble() else Double.NaN
        overnightTradingVolume = if (data.hasOvernightVolume()) data.overnightVolume.longVal else -1L
        // Missing overnight values differ by kind: prices and amount become NaN, volume becomes -1
        // and the time becomes null.
        overnightTradingTime = if (data.hasOvernightLatestTime()) data.overnightLatestTime.value else null
      }
    }

    if (contract == null) {
      return
    }

    // A protobuf message getter returns a default instance when the field is absent, so timeShare
    // is rarely null; the hasMinuteBar check is what really decides whether a point is pushed.
    timeShare?.let {
      if (data.hasMinuteBar()) {
        // Passes false as the last argument, whereas the grey-market handler passes true.
        QuoteModel.updateTimeShareByPush(contract, it.parseTimeEntry(), false)
      }
    }

    htTimeShare?.let {
      if (data.hasHtMinuteBar()) {
        QuoteModel.updateHourTradingTimeShareByPush(contract, it.parseTimeEntry())
      }
    }

    // All four consumers receive the same contract object, so a change one of them makes to it can
    // be seen by those called later.
    PortfolioRepo.updateByPush(contract, false)
    QuoteModel.updateStockDetailByPush(contract, false)
    OptionModel.updateOptionDetailByPush(contract)
    KernelService.getTradeService().updateQuoteByPush(contract)
  }

  /**
   * Scales the stored integer by ten to the power of the offset, for example longVal 12345 with
   * offset 2 gives 123.45. A negative offset multiplies instead: offset -1 gives 123450.0.
   */
  fun Quote.OffsetDecimal.toDouble(): Double {
    return (longVal / Math.pow(10.0, offset.toDouble()))
  }

  /**
   * Each push becomes one time-share point with index 0 and isRise false. Volume, price and
   * average price are each scaled by their own offset.
   */
  private fun Quote.MinuteBar.parseTimeEntry(): TimeEntry {
    val time = timestamp.value
    // TimeEntry is Java: (index, time, volume, price, avgPrice, isRise).
    return TimeEntry(0, time, volume.toDouble(), price.toDouble(), avgPrice.toDouble(), false)
  }

  companion object {
    /**
     * These two values are compared against the end of the topic in willHandle.
     */
    const val TOPIC_QUOTE_SIMPLE = "simple"
    const val TOPIC_QUOTE_DETAIL = "detail"
    /**
     * These two values are compared against Quote.type, not against the topic.
     */
    const val TOPIC_FUTURE = "quote-fut-lv1"
    const val TOPIC_FUTURE_PLUS = "quote-fut-lv1plus"
  }
}
