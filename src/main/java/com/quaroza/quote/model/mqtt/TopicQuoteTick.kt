/*
 * Turns a protobuf trade-tick push into a MarketTradeTick and broadcasts it as JSON under
 * Event.STOCK_DETAIL_TRADE_TICK_BY_PUSH. onMsgArrived rebuilds each trade's time and price from
 * shared bases plus per-item deltas, attaches optional part and type codes, and picks the chart
 * session from the message tag.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.tools.toJson
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.quote.MarketTradeTick
import com.quaroza.quote.pb.QuoteTick

import kotlin.math.pow

class TopicQuoteTick : ITopic {
    companion object {
        const val TOPIC_QUOTE_TICK = "tick"//实时交易明细
        const val TOPIC_QUOTE_TICK_V2 = "tick-v2"
        const val TOPIC_QUOTE_TICK_FUTURE = "fut-tick"
    }

    override fun willHandle(topic: String): Boolean {
        // A topic ending in "fut-tick" already matches the first check; only "tick-v2" needs its
        // own.
        return topic.endsWith(TOPIC_QUOTE_TICK)
                || topic.endsWith(TOPIC_QUOTE_TICK_FUTURE) || topic.endsWith(
            TOPIC_QUOTE_TICK_V2
        )
    }

    override fun onMsgArrived(s: ByteArray) {
        val data = QuoteTick.parseFrom(s)
        val priceBase = data.priceBase
        val timeBase = data.timeList[0]
        val tickType = data.tickType
        val tickTypeArray = tickType.toCharArray()
        val tick = MarketTradeTick()
        tick.symbol = data.symbol
        tick.items = arrayListOf()
        // The range starts at the sequence number plus both offsets and spans priceCount items,
        // e.g. sn 100, snOffset 5, overnightSnOffset 0 and 3 prices give beginIndex 105 and
        // endIndex 108.
        tick.beginIndex = data.sn.toInt() + data.snOffset.toInt() + data.overnightSnOffset.toInt()
        tick.endIndex = tick.beginIndex + data.priceCount
        //时间 价格 量   买卖方向  部分
        data.priceList.forEachIndexed { index, _ ->
            val timestamp: Long = timeBase + if (index == 0) 0L else data.getTime(index)
            // The first item uses the base time alone and later items add their time delta; price
            // is the base plus the item's delta, scaled by 10^priceOffset, so base 1000, delta 5
            // and offset 2 give 10.05.
            val price =
                (priceBase + data.getPrice(index)).toFloat() / 10.toDouble()
                    .pow(data.priceOffset.toDouble()).toFloat()
            val item = MarketTradeTick.Item(
                timestamp,
                price,
                data.getVolume(index),
                0
            )
            if (data.partCodeList.getOrNull(index) != null)
                item.part = data.partCodeList[index].toString().substring(0, 1)
            // Each character of tickType is the type of the trade at the same index; positions
            // past its end leave type null.
            item.type = tickTypeArray.getOrNull(index)?.toString()
            tick.items.add(item)
        }

        // Any tag other than overnight, pre or after maps to the regular hourMinute period.
        when (data.tag) {
            ("overnight") -> {
                tick.period = ChartPeriod.overnight

            }
            ("pre") -> {
                tick.period = ChartPeriod.preHourMinute

            }
            ("after") -> {
                tick.period = ChartPeriod.postHourMinute
            }
            else -> {
                tick.period = ChartPeriod.hourMinute
            }
        }

        val intent =
            IntentUtil.makeIntent(Event.STOCK_DETAIL_TRADE_TICK_BY_PUSH, true, tick.toJson())
        BroadcastUtil.sendBroadcast(intent)
    }

}
