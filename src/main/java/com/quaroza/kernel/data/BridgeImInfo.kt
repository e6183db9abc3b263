/*
 * Builds a snapshot of the signed-in user and the device for an instant-messaging conversation,
 * which Gson writes as a user property group and a conversation property group. newInstance copies
 * each value once from the account model, the community service and Android Build fields. Later
 * account or network changes are therefore not reflected in an existing object.
 */
package com.quaroza.kernel.data

import android.os.Build

import base.stock.tools.component.AndroidUtil

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel

import kotlin.jvm.JvmStatic

class BridgeImInfo {
    var loginId: String? = null
    var avatar: String? = null
    var user_property: UserProperty? = null
    var conversation_property: ConversationProperty? = null

    /**
     * Keys starting with "$" are written literally; the backslash only stops Kotlin string
     * templating.
     */
    class UserProperty {
        /**
         * 邮箱
         */
        @SerializedName("\$email")
        var email: String? = null

        /**
         * 邮箱是否激活
         */
        @SerializedName("email_verify")
        var emailVerify: Boolean? = null

        /**
         * 用户名称
         */
        @SerializedName("\$name")
        var name: String? = null

        /**
         * 电话号码
         */
        @SerializedName("\$phone_number")
        var phoneNumber: String? = null
    }

    class ConversationProperty {
        /**
         * App Version
         */
        @SerializedName("\$app_version")
        var appVersion: String? = null

        /**
         * 手机厂商
         */
        @SerializedName("\$manufacturer")
        var manufacturer: String? = null

        /**
         * 型号
         */
        @SerializedName("\$model")
        var model: String? = null

        /**
         * 网络类型
         */
        @SerializedName("\$network_type")
        var networkType: String? = null

        /**
         * 系统版本
         */
        @SerializedName("\$os_version")
        var osVersion: String? = null
    }

    companion object {
        @JvmStatic
        fun newInstance(): BridgeImInfo {
            val bridgeImInfo = BridgeImInfo()
            bridgeImInfo.loginId = AccountKernelModel.getUuid()
            bridgeImInfo.avatar = KernelService.communityService.getAvatar()
            val userProperty = UserProperty()
            userProperty.name = KernelService.communityService.getName()
            userProperty.phoneNumber = AccountKernelModel.getPhone()
            userProperty.email = AccountKernelModel.getEmail()
            // emailVerify comes from emailActive on the account model instance, while the other
            // account fields are read through class-level calls.
            userProperty.emailVerify = AccountKernelModel.getInstance().emailActive
            bridgeImInfo.user_property = userProperty
            val conversationProperty = ConversationProperty()
            conversationProperty.osVersion = Build.VERSION.RELEASE
            conversationProperty.manufacturer = Build.MANUFACTURER
            conversationProperty.model = Build.MODEL
            // The version and network names come from AndroidUtil at the moment of the call.
            conversationProperty.appVersion = AndroidUtil.getVersionNameShort()
            conversationProperty.networkType = AndroidUtil.getNetworkTypeName()
            bridgeImInfo.conversation_property = conversationProperty
            return bridgeImInfo
        }
    }
}
