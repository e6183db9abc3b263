package com.quaroza.auth.model

import android.text.TextUtils
import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.L
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import com.quaroza.auth.pb.DeviceSignIn
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.model.ConnectionModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.AccountStatusModel

/**
 * The account pushes of the signed-in user over the MQTT connection:
 * - another device signed in to the account (this one is then signed out by the server): the
 *   app is told with Event.AUTH_USER_KICKED_OUT, carrying the other device and time;
 * - the user's quote permissions changed (two topics, the old and the new service): the
 *   permissions are reloaded, which broadcasts QUOTE_PERMISSION_CHANGE when they differ.
 * Topics are per user (uuid); they are subscribed at sign-in and unsubscribed at sign-out.
 */
object AuthConnectModel {

    private const val TAG = "AUTH"
    private const val TOPIC_DEVICE_SIGN_IN = "api/auth/device_signin"
    private const val TOPIC_QUOTE_PERMISSION = "api/auth/quote_permission"
    private const val TOPIC_QUOTE_PERMISSION_2 = "api/account/permission/quote"

    /** Registers the message handler and, when signed in, listens for other-device sign-ins. */
    @JvmStatic
    fun init() {
        ConnectionModel.init()
        ConnectionModel.addHandler(TAG) { message, topic -> onMessageArrived(message, topic) }
        if (AccountKernelModel.isLogIn()) {
            subOtherDeviceSignIn(AccountKernelModel.getUuid())
        }
    }

    @JvmStatic
    fun subOtherDeviceSignIn(uuid: String?) = subscribe(topic(TOPIC_DEVICE_SIGN_IN, uuid))

    @JvmStatic
    fun unsubOtherDeviceSignIn(uuid: String?) = unsubscribe(topic(TOPIC_DEVICE_SIGN_IN, uuid))

    @JvmStatic
    fun subQuotePermissionChange(uuid: String?) = subscribe(topic(TOPIC_QUOTE_PERMISSION, uuid))

    @JvmStatic
    fun unsubQuotePermissionChange(uuid: String?) = unsubscribe(topic(TOPIC_QUOTE_PERMISSION, uuid))

    @JvmStatic
    fun subQuotePermissionChangeTopic2(uuid: String?) = subscribe(topic(TOPIC_QUOTE_PERMISSION_2, uuid))

    @JvmStatic
    fun unsubQuotePermissionChangeTopic2(uuid: String?) = unsubscribe(topic(TOPIC_QUOTE_PERMISSION_2, uuid))

    /** "base/?uuid=...&format=pb", or "" without a user. */
    private fun topic(base: String, uuid: String?): String =
        if (TextUtils.isEmpty(uuid)) "" else "$base/?uuid=$uuid&format=pb"

    private fun subscribe(topic: String) {
        if (topic.isNotEmpty()) ConnectionModel.subscribe(topic, Api.BASE_MQTT_URL)
    }

    private fun unsubscribe(topic: String) {
        if (topic.isNotEmpty()) ConnectionModel.unsubscribe(topic, Api.BASE_MQTT_URL)
    }

    private fun onMessageArrived(message: ByteArray, topic: String) {
        try {
            when {
                topic.startsWith(TOPIC_DEVICE_SIGN_IN) -> onOtherDeviceSignIn(message)
                topic.startsWith(TOPIC_QUOTE_PERMISSION) || topic.startsWith(TOPIC_QUOTE_PERMISSION_2) ->
                    AccountStatusModel.loadQuotePermission()
            }
        } catch (e: Exception) {
            L.exception(e)
        }
    }

    private fun onOtherDeviceSignIn(message: ByteArray) {
        val signIn = DeviceSignIn.parseFrom(message)
        // The push also reaches the device that signed in; only other devices are told.
        if (signIn.signinDeviceId == AndroidUtil.getDeviceId()) return
        // The notice reads the other device from the string extra and its sign-in time from the long one.
        val intent = IntentUtil.makeIntent(Event.AUTH_USER_KICKED_OUT, true, null, signIn.signinDevice)
        IntentUtil.addExtraLong(intent, signIn.signinAt)
        BroadcastUtil.sendBroadcast(intent)
    }
}
