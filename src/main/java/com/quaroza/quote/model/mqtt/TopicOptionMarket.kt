package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

/**
 * Handles the US option market page pushes (JSON, subscribed by QuoteConnectModel.subOptionMarket)
 * and rebroadcasts each under OPTION_MARKET, where OptionFragment reads it as MarketTrendData.
 */
class TopicOptionMarket : ITopic {
    override fun willHandle(topic: String): Boolean {
        return topic.startsWith(TOPIC_OPTION_MARKET)
    }

    override fun onMsgArrived(s: ByteArray) {
        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.OPTION_MARKET, true, String(s, Charsets.UTF_8)))
    }

    companion object {
        const val TOPIC_OPTION_MARKET = "api/option/market"
    }
}
