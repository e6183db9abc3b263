/*
 * Handles pushed structured-note inquiry refresh messages. When omnibus mode is on and the topic
 * contains the current account id, it parses the UTF-8 JSON body and broadcasts the inquiry id as
 * a status-update event.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.consts.Event
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tiger.trade.model.ElmeRioModel
import base.stock.tools.L
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import org.json.JSONException
import org.json.JSONObject

class PushedNote : IPushedTrade {

    companion object {
        const val TAG = "PushedNote"
    }

    override fun matches(topic: String): Boolean {
        return topic.startsWith("api/structured_notes/inquiry/refresh")
    }

    @Throws(JSONException::class)
    override fun onMsgArrived(s: ByteArray, topic: String) {
        if (!ElmeRioModel.isUsingOmnibus()) return
        val accountId = TigerAccountModel.getCurrentAccountId()
        // A null or empty account id drops the message, and so does a topic for another account.
        if (accountId.isNullOrEmpty() || !topic.contains(accountId)) return
        val message = String(s, Charsets.UTF_8)
        // Invalid JSON throws JSONException out of this method before anything is broadcast.
        val jsonObject = JSONObject(message)
        L.mqtt(TAG, "mqtt fcn==: $jsonObject")
        // A missing userInquiryId is broadcast as "0".
        val userInquiryId = jsonObject.optLong("userInquiryId", 0)
        BroadcastUtil.sendBroadcast(
            IntentUtil.makeIntent(
                Event.STRUC_NOTE_INQUIRY_STATUS_UPDATE, true,
                userInquiryId.toString()
            )
        )

    }
}
