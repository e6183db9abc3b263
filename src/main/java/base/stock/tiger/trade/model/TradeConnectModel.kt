/*
 * Routes trading push messages from ConnectionModel to the rest of the app as broadcasts. init
 * must run first: it sets up the connection and registers a handler under TAG that sends each
 * payload to onMessageArrived. The subscribe helpers build topic strings and pass them to
 * ConnectionModel with either the main or the crypto MQTT URL. Each incoming message is first
 * offered to every matching pushedTrades entry; if its topic passes isTradeTopic, it is then
 * parsed as JSON and dispatched by its type and omnibus flag to a handler that wraps the result in
 * an intent for BroadcastUtil.
 */
package base.stock.tiger.trade.model

import android.content.Intent
import android.text.TextUtils
import base.stock.consts.Event
import base.stock.tiger.trade.data.OrderError
import base.stock.tiger.trade.data.omnibus.IPushedTrade
import base.stock.tiger.trade.data.omnibus.OmnibusFundTransMsg
import base.stock.tiger.trade.data.omnibus.OmnibusOrder
import base.stock.tiger.trade.data.omnibus.PushedNote
import base.stock.tiger.trade.data.omnibus.PushedTrade
import base.stock.tools.GsonHelper
import base.stock.tools.L
import base.stock.tools.LanguageUtil
import base.stock.tools.LongLogUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.Holding
import com.quaroza.kernel.data.trade.Order
import com.quaroza.kernel.data.trade.OrderStatus
import com.quaroza.kernel.model.ConnectionModel
import org.json.JSONException
import org.json.JSONObject

class TradeConnectModel {
    companion object {
        private const val TAG = "TRADE"
        /**
         * Checked in list order for every message, before the isTradeTopic filter; each entry
         * whose matches accepts the topic gets the raw bytes, so more than one entry can handle
         * the same message.
         */
        private val pushedTrades: List<IPushedTrade> = listOf(
                PushedTrade(), PushedNote()
        )
        @JvmStatic
        fun init() {
            // 初始化连接
            ConnectionModel.init()
            // The payload is force-unwrapped, so this handler requires ConnectionModel to pass a
            // non-null message.
            ConnectionModel.addHandler(TAG) { message, topic -> TradeConnectModel.onMessageArrived(message!!, topic) }
        }

        /**
         * The symbol must be non-null; symbol "XYZ" subscribes to "quote/XYZ/trade".
         */
        fun subTrade(symbol: String?) {
            val topic = getTopicTrade(symbol!!)
            subscribeTopic(topic)
        }

        fun unsubTrade(symbol: String?) {
            val topic = getTopicTrade(symbol!!)
            unsubscribeTopic(topic)
        }

        fun subscribeTopics(symbol: Array<String>) {
            ConnectionModel.subscribe(symbol, Api.BASE_MQTT_URL)
        }

        fun subscribeTopic(symbol: String) {
            ConnectionModel.subscribe(symbol, Api.BASE_MQTT_URL)
        }

        /**
         * Crypto topics use a separate URL, so they must be removed with unsubscribeDigiccyTopic,
         * not unsubscribeTopic.
         */
        fun subscribeDigiccyTopic(symbol: String) {
            ConnectionModel.subscribe(symbol, Api.BASE_MQTT_URL_CRYPTO)
        }

        fun unsubscribeTopics(symbol: Array<String>) {
            ConnectionModel.unsubscribe(symbol, Api.BASE_MQTT_URL)
        }

        fun unsubscribeTopic(symbol: String?) {
            ConnectionModel.unsubscribe(symbol, Api.BASE_MQTT_URL)
        }

        fun unsubscribeDigiccyTopic(symbol: String?) {
            ConnectionModel.unsubscribe(symbol, Api.BASE_MQTT_URL_CRYPTO)
        }

        private fun getTopicTrade(symbol: String): String {
            return "quote/$symbol/trade"
        }

        /**
         * These values are both topic names and the message type strings compared in
         * onMessageArrived.
         */
        private const val TOPIC_ASSET = "asset"
        private const val TOPIC_ORDER_STATUS = "orderstatus"
        private const val TOPIC_POSITION = "position"
        private const val TOPIC_FUND_TRANSFER = "segmentfundstransfer"
        private const val TOPIC_QUOTE = "quote"
        private const val TOPIC_OMNIBUS = "omnibus"


        /**
         * Asset, omnibus and fund-transfer topics must end with their name, but order-status and
         * position topics only need to contain it. This lets wildcard subtopics through:
         * "orderstatus/123" returns true, while "quote/XYZ/trade" returns false.
         */
        private fun isTradeTopic(topic: String): Boolean {
            return topic.endsWith(TOPIC_ASSET)
                    || topic.contains(TOPIC_ORDER_STATUS)
                    || topic.contains(TOPIC_POSITION)
                    || topic.endsWith(TOPIC_OMNIBUS)
                    || topic.endsWith(TOPIC_FUND_TRANSFER)
        }

        private fun onMessageArrived(message: ByteArray, topic: String) {
            try {
                for (pushedTrade in pushedTrades) {
                    if (pushedTrade.matches(topic)) {
                        pushedTrade.onMsgArrived(message, topic)
                    }
                }
                // Non-trade topics stop after the pushedTrades pass and are never parsed as JSON
                // here.
                if (!isTradeTopic(topic)) return
                LongLogUtil.d("PushedTrade", "trade topic: $topic")
                // Kotlin's String(ByteArray) decodes as UTF-8; malformed JSON throws
                // JSONException, which is caught below.
                val msgObj = JSONObject(String(message))
                // "ty" takes priority and "type" is the fallback. If both are missing, type is ""
                // and matches no branch, so the message is dropped.
                var type = msgObj.optString("ty", "")
                if (TextUtils.isEmpty(type)) type = msgObj.optString("type", "")
                when (type) {
                    TOPIC_ASSET -> {
                        // If the "omnibus" key is missing, the message is treated as not omnibus.
                        if (msgObj.optBoolean("omnibus", false)) {
                            onOmnibusAssetMsgArrived(msgObj)
                        } else {
                            onAssetMsgArrived(msgObj)
                        }
                    }
                    TOPIC_ORDER_STATUS -> {
                        if (msgObj.optBoolean("omnibus", false)) {
                            onOmnibusOrderMsgArrived(msgObj)
                        } else {
                            onOrderMsgArrived(msgObj)
                        }
                    }
                    TOPIC_POSITION -> {
                        if (msgObj.optBoolean("omnibus", false)) {
                            onOmnibusPositionMsgArrived(msgObj)
                        } else {
                            onPositionMsgArrived(msgObj)
                        }
                    }
                    // Fund-transfer messages are handled only when omnibus is true; other
                    // fund-transfer messages are ignored.
                    TOPIC_FUND_TRANSFER -> {
                        if (msgObj.optBoolean("omnibus", false)) {
                            onOmnibusSegmentFundTransferMsgArrived(msgObj)
                        }
                    }
                }
            } catch (e: JSONException) {
                // Only JSONException is caught here, so other exceptions thrown by pushedTrades
                // handlers or the dispatch below reach the ConnectionModel caller.
                L.exception(e)
            }

        }

        /**
         * 订阅资产
         */
        fun subAssets() {
            subscribeTopic(TOPIC_ASSET)
            // The fund-transfer topic is added only for omnibus accounts with futures permission,
            // but unsubAssets removes it unconditionally.
            if (ElmeRioModel.isUsingOmnibus() && ElmeRioModel.isCurrentAccountHasFutPermission()) {
                subSegFundTrans()
            }
        }

        /**
         * 退订资产
         */
        fun unsubAssets() {
            unsubscribeTopic(TOPIC_ASSET)
            unsubscribeTopic(TOPIC_FUND_TRANSFER)
        }

        private fun subSegFundTrans() {
            subscribeTopic(TOPIC_FUND_TRANSFER)
        }

        /**
         * 订阅 Order 状态
         */
        fun subOrderStatus() {
            // "+" is the MQTT single-level wildcard, so this receives every "orderstatus/<x>"
            // topic. Those topics pass isTradeTopic because it uses contains.
            subscribeTopic("${TOPIC_ORDER_STATUS}/+")
        }

        /**
         * 订阅 Position
         */
        fun subPosition() {
            subscribeTopic("${TOPIC_POSITION}/+");
        }


        /**
         * 统一账户交易
         */
        fun subOmnibusTrade() {
            // The topic depends on the current account id and app language at call time. If either
            // changes between subscribe and unsubscribe, unsubOmnibusTrade builds a different
            // string and does not remove this subscription.
            subscribeTopic(obtainOmnibusTradePushTopic())
            L.i("PushedTrade", "subscribe: " + obtainOmnibusTradePushTopic())
        }

        /**
         * 退订：统一账户交易
         */
        fun unsubOmnibusTrade() {
            unsubscribeTopic(obtainOmnibusTradePushTopic())
            L.i("PushedTrade", "unsubscribe: " + obtainOmnibusTradePushTopic())
        }

        /**
         * 获取统一账户的订单推送 topic
         */
        private fun obtainOmnibusTradePushTopic(): String {
            val accountId = TigerAccountModel.getCurrentAccountId()
            val language = LanguageUtil.getAppLanguage()
            // Account "123" with language "en" gives
            // "api/unify_push/portfolios/?format=pb&accountId=123&lang=en". For ordinary ids and
            // languages this does not pass isTradeTopic, so only pushedTrades entries can act on
            // it.
            return "api/unify_push/portfolios/?format=pb&accountId=$accountId&lang=$language"
        }

        /**
         * 订阅：结构化理财查询
         */
        fun subStrucNotesInquiry() {
            subscribeTopic(obtainStrucNotesPushTopic())
        }

        /**
         * 退订 结构化理财查询
         */
        fun unSubStrucNotesInquiry() {
            unsubscribeTopic(obtainStrucNotesPushTopic())
        }

        /**
         * 获取推送 topic
         */
        private fun obtainStrucNotesPushTopic(): String {
            val accountId = TigerAccountModel.getCurrentAccountId()
            val language = LanguageUtil.getAppLanguage()
            // This is built the same way as the omnibus trade topic, with the same need for an
            // unchanged account and language when unsubscribing.
            return "api/structured_notes/inquiry/refresh/?lang=$language&format=json&accountId=$accountId"
        }

        /**
         * Deserializes "data" and shows its msg as a toast. A missing data object or a null parse
         * result shows nothing, and any exception is discarded without logging.
         */
        private fun onOmnibusSegmentFundTransferMsgArrived(msgObj: JSONObject) {
            try {
                val dataObj = msgObj.optJSONObject("data")
                if (dataObj != null) {
                    val oft = GsonHelper.fromJson<OmnibusFundTransMsg>(dataObj.toString(), OmnibusFundTransMsg::class.java)
                    if (oft != null) {
                        Toasts.show(oft.msg)
                    }
                }
            } catch (e: Exception) {
            }

        }

        /**
         * 统一账户-资产
         */
        private fun onOmnibusAssetMsgArrived(msgObj: JSONObject) {
            try {
                val dataObj = msgObj.optJSONObject("data")
                if (dataObj != null) {
                    val segType = dataObj.optString("segType")
                    dataObj.remove(segType)
                    // The segment comparisons ignore case, so "sec" also selects the SEC event. An
                    // empty or unknown segType sends no broadcast.
                    if (segType.equals("FUT", true)) {
                        val intent = IntentUtil.makeIntent(
                                Event.ASSET_UPDATE_FROM_MQTT_BS_FUT,
                                true,
                                dataObj.toString())
                        BroadcastUtil.sendBroadcast(intent)
                    } else if (segType.equals("SEC", true)) {
                        val intent = IntentUtil.makeIntent(
                                Event.ASSET_UPDATE_FROM_MQTT_BS_SEC,
                                true,
                                dataObj.toString())
                        BroadcastUtil.sendBroadcast(intent)
                    } else if (segType.equals("DIGI", true)) {
                        val intent = IntentUtil.makeIntent(
                                Event.ASSET_UPDATE_FROM_MQTT_BS_DIGI,
                                true,
                                dataObj.toString())
                        BroadcastUtil.sendBroadcast(intent)
                    } else if (segType.equals("FUND", true)) {
                        //基金账户总资产
                        val intent = IntentUtil.makeIntent(
                                Event.ASSET_UPDATE_FROM_MQTT_BS_FUND,
                                true,
                                dataObj.toString())
                        BroadcastUtil.sendBroadcast(intent)
                    }
                }
            } catch (e: Exception) {
                L.exception(e)
            }
        }

        private fun onAssetMsgArrived(msgObj: JSONObject?) {
            try {
                // Only the FdOrNd mode broadcasts, and it forwards the whole message rather than
                // its "data" object.
                if (ElmeRioModel.isUsingFdOrNd() && msgObj != null) {
                    val intent = IntentUtil.makeIntent(
                            Event.ASSET_UPDATE_FROM_MQTT_IB,
                            true,
                            msgObj.toString())
                    BroadcastUtil.sendBroadcast(intent)
                }
            } catch (e: Exception) {
                L.exception(e)
            }
        }

        private fun onOrderMsgArrived(msgObj: JSONObject) {
            try {
                // This exits in omnibus mode, and onOmnibusOrderMsgArrived exits outside it. A
                // broadcast is sent only when the message's omnibus flag agrees with the account
                // mode.
                if (ElmeRioModel.isUsingOmnibus()) {
                    return
                }
                // opt returns null only when the key is absent; an errorCode holding JSON null
                // still selects the error path.
                if (msgObj.opt("errorCode") != null) { // model = orderError
                    val orderError = OrderError.fromJson(msgObj.toString())
                    val content = OrderError.toString(orderError)
                    val intent = IntentUtil.makeIntent(
                            Event.MQTT_ORDER_ERROR_MSG,
                            true,
                            content)
                    BroadcastUtil.sendBroadcast(intent)
                } else { // model = order
                    // A missing timestamp is passed as 0.
                    val timestamp = msgObj.optLong("timestamp", 0L)
                    val order = ElmeRioModel.parseOrder(timestamp, msgObj)
                    val content = Order.toString(order)
                    val intent = IntentUtil.makeIntent(
                            Event.MQTT_ORDER_INDIVIDUAL,
                            true,
                            content)
                    BroadcastUtil.sendBroadcast(intent)
                }
            } catch (e: Exception) {
                L.exception(e)
            }
        }
        /**
         * Unlike its siblings, this handler has no local try; failures from parsing or conversion
         * go to onMessageArrived, which catches only JSONException.
         */
        private fun onOmnibusOrderMsgArrived(msgObj: JSONObject) {
            if (!ElmeRioModel.isUsingOmnibus()) {
                return
            }
            val timestamp = msgObj.optLong("timestamp", 0L)
            // optString returns "" for a missing key, so the isEmpty check covers absent data and
            // the later non-null assertion holds.
            var dataObj = msgObj.optString("data")
            if (!TextUtils.isEmpty(dataObj)) {
                val omnibusOrder = OmnibusOrder.fromJson(dataObj!!)
                if (omnibusOrder != null) {
                    val order = OmnibusOrder.toOrder(omnibusOrder, timestamp);
                    // The success event needs both a non-Inactive status and an empty remark;
                    // otherwise the same serialized order goes out as an error. For example, an
                    // active order with remark "x" takes the error path.
                    if (order.status != OrderStatus.Inactive && TextUtils.isEmpty(order.remark)) {
                        val content = Order.toString(order)
                        val intent = IntentUtil.makeIntent(
                                Event.MQTT_ORDER_INDIVIDUAL_OMNIBUS,
                                true,
                                content)
                        BroadcastUtil.sendBroadcast(intent)
                    } else {
                        val content = Order.toString(order)
                        val intent = IntentUtil.makeIntent(
                                Event.MQTT_OMNIBUS_ORDER_ERROR_MSG,
                                true,
                                content)
                        BroadcastUtil.sendBroadcast(intent)
                    }
                }
            }
        }

        private fun onOmnibusPositionMsgArrived(msgObj: JSONObject) {
            try {
                if (ElmeRioModel.isUsingOmnibus()) {
                    // A missing "data" gives "", which is sent with a false second argument. The
                    // repeated isUsingOmnibus check always holds inside this branch, so only the
                    // data check decides that argument.
                    val dataObj = msgObj.optString("data")
                    val intent = IntentUtil.makeIntent(
                            Event.OMNIBUS_HOLDING_NEED_UPDATE,
                            ElmeRioModel.isUsingOmnibus() && !TextUtils.isEmpty(dataObj),
                            dataObj)
                    BroadcastUtil.sendBroadcast(intent)
                }
            } catch (e: Exception) {
                L.exception(e)
            }
        }

        private fun onPositionMsgArrived(msgObj: JSONObject) {
            try {
                if (ElmeRioModel.isUsingOmnibus()) {
                    return
                }
                // Only the non-omnibus mode reaches this point; the holding is parsed from the
                // whole message, not from a "data" field.
                val holding = ElmeRioModel.parseHolding(msgObj)
                val content = Holding.toString(holding)
                val intent = IntentUtil.makeIntent(
                        Event.MQTT_POSITION_INDIVIDUAL,
                        true,
                        content)
                BroadcastUtil.sendBroadcast(intent)
            } catch (e: Exception) {
                L.exception(e)
            }
        }

    }
}
