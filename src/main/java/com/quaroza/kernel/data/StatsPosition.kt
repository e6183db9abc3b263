/*
 * Carries a position string, an optional JSON object of extras and a manual flag for statistics.
 * The companion writes into JSON objects supplied by callers: injectStatsPositionExtra stores sid
 * and index in an extras object, and injectContentDetailFeedPropes copies three feed keys from an
 * extras object into an output object. Both do nothing when a needed object is null, and they
 * print any JSONException instead of throwing it.
 */
package com.quaroza.kernel.data

import base.stock.tools.data.JsonUtil

import org.json.JSONException
import org.json.JSONObject

class StatsPosition @JvmOverloads constructor(var position: String?, var extras: JSONObject? = null) {

    companion object {
        const val QUOTE_LOG_SID = "sid"
        const val QUOTE_LOG_INDEX = "index"

        @JvmStatic
        fun injectStatsPositionExtra(extra: JSONObject?, sid: String?, index: String?) {
            // A null extra means nothing is written, and the caller gets no signal.
            if (extra != null) {
                try {
                    extra.put(QUOTE_LOG_SID, sid)
                    extra.put(QUOTE_LOG_INDEX, index)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }

        const val FEED_STRATEGY = "feedStrategy"
        const val FEED_VERCODE = "feedVerCode"
        const val FEED_REQUESTID = "feedRequestID"

        @JvmStatic
        fun injectContentDetailFeedPropes(out: JSONObject?, statsPositionExtra: JSONObject?) {
            if (out == null || statsPositionExtra == null) {
                return
            }
            try {
                // Each key is read with JsonUtil.optString and written to out whether or not the
                // source held it.
                out.put(FEED_STRATEGY, JsonUtil.optString(statsPositionExtra, FEED_STRATEGY))
                out.put(FEED_VERCODE, JsonUtil.optString(statsPositionExtra, FEED_VERCODE))
                out.put(FEED_REQUESTID, JsonUtil.optString(statsPositionExtra, FEED_REQUESTID))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * isManual starts false, and neither constructor form sets it.
     */
    var isManual = false
}
