/*
 * Reads a UTF-8 JSON push and checks whether its uuid matches the signed-in account. On a match it
 * broadcasts an event that opens the watch-list start-up dialog on a given tab, then another for
 * the material tips view. Any exception during parsing or dispatch is logged and swallowed.
 */
package com.quaroza.quote.model.mqtt

import android.content.Intent
import android.text.TextUtils
import base.stock.consts.Event
import base.stock.tools.L
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.JsonUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.oauth.AccountKernelModel
import kotlin.text.Charsets
import org.json.JSONArray

class TopicBFFMaterial:ITopic {

    companion object{
        const val TOPIC_DOMAIN = "api/unify_push/market_material"
    }

    override fun willHandle(topic: String): Boolean {
        return topic.startsWith(TOPIC_DOMAIN)
    }

    override fun onMsgArrived(s: ByteArray) {
        try {
            val json = JsonUtil.parseString(String(s, Charsets.UTF_8))
            val uuid = json.optString("uuid")
            L.d("TopicBFFMaterial onMsgArrived ")
            // isFastClick is consulted only when uuid is non-empty, because of short-circuit
            // evaluation; a true result drops the push.
            if (TextUtils.isEmpty(uuid)|| ViewUtil.isFastClick(3000L)) {
                return
            }
            // The uuid comparison ignores case.
            if (uuid.equals(AccountKernelModel.getUuid(), true)) {
                val groupType: String = json.optString("groupType")
                val tabs: JSONArray? = json.optJSONArray("tab")
                // Only the first tab entry is used. A missing tab array leaves tab null, and an
                // empty array yields the default empty string.
                val tab = tabs?.optString(0, "")
                L.d("TopicBFFMaterial groupType: $groupType  tab: $tab")
                val intent: Intent = IntentUtil.makeIntent(
                    Event.WATCH_LIST_START_UP_DIALOG,
                    true, null, tab
                )
                IntentUtil.addExtraBoolean(intent, false)
                BroadcastUtil.sendBroadcast(intent)
                BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.MATERIAL_TIPS_VIEW, true))
            }
        } catch (e: Exception) {
            L.d("TopicBFFMaterial error: $e")
        }
    }
}
