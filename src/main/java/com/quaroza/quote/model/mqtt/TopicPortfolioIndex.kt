/*
 * Forwards JSON index data pushed on any topic that begins with the market prefix. The payload is
 * broadcast unchanged, wrapped in brackets as a one-element JSON array. It is sent only when it
 * contains a non-empty "indices" array. Malformed JSON throws JSONException to the caller.
 */
package com.quaroza.quote.model.mqtt

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import org.json.JSONException
import org.json.JSONObject

class TopicPortfolioIndex : ITopic {

    override fun willHandle(topic: String): Boolean {
        return topic.startsWith(TOPIC_QUOTE_INDEX_PREFIX)
    }

    @Throws(JSONException::class)
    override fun onMsgArrived(s: ByteArray) {
        val jsonStr = String(s, Charsets.UTF_8)
        val jsonArray = JSONObject(jsonStr).optJSONArray("indices")
        if (jsonArray != null && jsonArray.length() > 0) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.PORTFOLIO_LIST_INDEX,
                    true, "[$jsonStr]"))
        }
    }

    companion object {
        /**
         * This format string starts with TOPIC_QUOTE_INDEX_PREFIX, so any topic built from it
         * passes willHandle.
         */
        const val TOPIC_QUOTE_INDEX = "api/quote/market/%s/indices/?format=json&lang=%s"
        const val TOPIC_QUOTE_INDEX_PREFIX = "api/quote/market/"
    }
}
