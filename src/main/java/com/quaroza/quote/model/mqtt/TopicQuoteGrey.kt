/*
 * Decodes a Hong Kong grey-market push into a StockMarket contract and pushes it, with the last
 * flag set to true, first to the time share (when a minute bar is present), then to the portfolio
 * and then to the stock detail. It then rebuilds the bid and ask depth from base prices plus
 * per-level differences. The depth is broadcast as JSON only when both sides have levels.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.GsonHelper
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.chart.TimeEntry
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.quote.model.PortfolioRepo
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.pb.HkGrey

import java.util.ArrayList

class TopicQuoteGrey : ITopic {

  override fun willHandle(topic: String): Boolean {
    return topic.endsWith(TOPIC_QUOTE_GREY)
  }

  override fun onMsgArrived(s: ByteArray) {
    val data = HkGrey.parseFrom(s)
    // open, high and low are read without a has-check, so a missing one becomes 0 rather than NaN.
    // StockMarket is Java: arguments by position (as in TopicQuoteCommon); no depth or hour-trading
    // fields in a grey-market quote.
    val contract = StockMarket(
        -1L,
        data.timestamp,
        data.symbol,
        null, null, null, Double.NaN,
        data.latestTime.value,
        data.marketStatus.value,
        data.open.toDouble(),
        data.high.toDouble(),
        data.low.toDouble(),
        if (data.hasLatestPrice()) data.latestPrice.toDouble() else Double.NaN,
        if (data.hasPreClose()) data.preClose.toDouble() else Double.NaN,
        if (data.hasVolume()) data.volume.toDouble() else Double.NaN,
        Double.NaN, Double.NaN, Double.NaN, Double.NaN,
        null, null, Double.NaN, Double.NaN, -1L, 0
    ).apply {
      setDelay(3)
      amount = if (data.hasAmount()) data.amount.toDouble() else Double.NaN
    }

    // The has-check is needed because the getter never returns null; without it, an absent bar
    // would push a default, all-zero point.
    val timeShare = if (data.hasMinuteBar()) data.minuteBar else null
    timeShare?.let {
      // TimeEntry is Java: (index, time, volume, price, avgPrice, isRise); the index is set where
      // the point joins the chart data.
      val timeEntry = TimeEntry(0, it.timestamp.value, it.volume.toDouble(), it.price.toDouble(),
          it.avgPrice.toDouble(), false)
      QuoteModel.updateTimeShareByPush(contract, timeEntry, true)
    }
    // The same contract instance goes to the portfolio and then to the stock detail.
    PortfolioRepo.updateByPush(contract, true)
    QuoteModel.updateStockDetailByPush(contract, true)

    // handicap
    val symbol = data.symbol
    // The bases are scaled integers. Each level's difference is added before scaling, so the sum
    // is divided once.
    val bidBase = data.bidDepthPriceBase
    val askBase = data.askDepthPriceBase
    val bids = ArrayList<MarketAskBidTape.Item>()
    val asks = ArrayList<MarketAskBidTape.Item>()
    val askPriceDiffs = data.askDepthPriceList
    val bidPriceDiffs = data.bidDepthPriceList
    val askVolumes = data.askDepthVolumeList
    val bidVolumes = data.bidDepthVolumeList
    val askCounts = data.askDepthCountList
    val bidCounts = data.bidDepthCountList

    // depth prices are sent as differences from a base price
    for (i in bidVolumes.indices) {
      val bidAskTape = MarketAskBidTape.Item()
      bidAskTape.count = bidCounts[i]
      // A single offset from the message scales every level on both sides.
      bidAskTape.price = (bidBase + bidPriceDiffs[i]) / Math.pow(10.0, data.offset.toDouble())
      bidAskTape.volume = bidVolumes[i].toDouble()

      bids.add(bidAskTape)
    }

    for (i in askVolumes.indices) {
      val item = MarketAskBidTape.Item()
      item.count = askCounts[i]
      item.price = (askBase + askPriceDiffs[i]) / Math.pow(10.0, data.offset.toDouble())
      item.volume = askVolumes[i].toDouble()

      asks.add(item)
    }

    // A book with only one side filled is dropped rather than broadcast.
    if (bids.isNotEmpty() && asks.isNotEmpty()) {
      val marketDepth = MarketAskBidTape()
      marketDepth.symbol = symbol
      marketDepth.bid = bids
      marketDepth.ask = asks
      BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(
          Event.STOCK_DETAIL_MARKET_FIVE, true, GsonHelper.toJson(marketDepth)))
    }
  }

  /**
   * Same scaling as the Quote version: longVal divided by ten to the offset.
   */
  fun HkGrey.OffsetDecimal.toDouble(): Double {
    return (longVal / Math.pow(10.0, offset.toDouble()))
  }

  companion object {
    /**
     * Matched as a suffix of the topic in willHandle.
     */
    const val TOPIC_QUOTE_GREY = "quote-grey-hk"
  }

}
