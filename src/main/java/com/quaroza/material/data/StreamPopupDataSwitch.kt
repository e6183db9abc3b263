/*
 * Models per-channel notification switch settings exchanged with the server. Gson fills DataBean
 * from a response using the SerializedName keys. toReadableData then maps the known field names
 * onto a DataReadable of nullable flags. Changes go the other way through the companion builders,
 * which produce a StreamPopupSettingRequest for either the email or the SMS channel. Both
 * directions use the same field names ("business", "usercare" and so on), so a name changed on one
 * side no longer round-trips.
 */
package com.quaroza.material.data

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.oauth.AccountKernelModel

class StreamPopupDataSwitch {
    var data: DataBean? = null
    var isIs_succ = false
    var text: String? = null
    /**
     * A channel list is null when the server omits its key; the wechat list is parsed, but
     * toReadableData reads only sms and email.
     */
    class DataBean {
        @SerializedName("SMS_TEXT")
        var sms: List<Switch>? = null
        @SerializedName("EMAIL")
        var email: List<Switch>? = null
        @SerializedName("WECHAT_OFFICIAL_ACCOUNTS")
        var wechat: List<Switch>? = null

        companion object {
            /**
             * Builds an EMAIL request that always contains all five switches, so any flag the
             * caller omits is sent as false. The parameter order differs from the item order:
             * activityEmailEnabled maps to "business" and holidayEmailEnabled to "usercare", so
             * toServerDataEmail(activityEmailEnabled = true) sends business=true and the other
             * four false.
             */
            fun toServerDataEmail(holidayEmailEnabled: Boolean = false,
                                  activityEmailEnabled: Boolean = false,
                                  satisfactionEmailEnabled: Boolean = false,
                                  tigerWeeklyEmailEnabled: Boolean = false,
                                  tradeOrderEnable: Boolean = false): StreamPopupSettingRequest {
                val streamPopupSettingRequest = StreamPopupSettingRequest("EMAIL").apply {
                    items.add(Switch("business", activityEmailEnabled))
                    items.add(Switch("usercare", holidayEmailEnabled))
                    items.add(Switch("satisfaction", satisfactionEmailEnabled))
                    items.add(Switch("tigerWeekly", tigerWeeklyEmailEnabled))
                    items.add(Switch("tradeOrder", tradeOrderEnable))
                }
                return streamPopupSettingRequest
            }
            /**
             * Same pattern for SMS_TEXT with only two switches, which toReadableData reads back
             * into activitySmsEnabled and holidaySmsEnabled.
             */
            fun toServerDataSms(holidaySmsEnabled: Boolean = false,
                                  activitySmsEnabled: Boolean = false): StreamPopupSettingRequest {
                val streamPopupSettingRequest = StreamPopupSettingRequest("SMS_TEXT").apply {
                    items.add(Switch("business", activitySmsEnabled))
                    items.add(Switch("usercare", holidaySmsEnabled))
                }
                return streamPopupSettingRequest
            }
        }

        /**
         * Copies each entry's enabledSend into the DataReadable flag matching its fieldName, and
         * ignores unknown names. An SMS flag is set only when the account has a non-empty phone,
         * and an email flag only when it has a non-empty email. Otherwise, or when the list is
         * missing, the flag stays null, which is distinct from false. If a name appears twice, the
         * later entry wins.
         */
        fun toReadableData(): DataReadable {
            val readable = DataReadable()
            sms?.forEach { fieldSwItem ->
                if (fieldSwItem.fieldName == "business") {
                    if (AccountKernelModel.getPhone().isNullOrEmpty()) {
                    } else {
                        readable.activitySmsEnabled = fieldSwItem.enabledSend
                    }
                } else if (fieldSwItem.fieldName == "usercare") {
                    if (AccountKernelModel.getPhone().isNullOrEmpty()) {

                    } else {
                        readable.holidaySmsEnabled = fieldSwItem.enabledSend
                    }
                }
            }
            email?.forEach { item ->
                if (item.fieldName == "business") {
                    if (AccountKernelModel.getEmail().isNullOrEmpty()) {
                    } else {
                        readable.activityEmailEnabled = item.enabledSend
                    }
                } else if (item.fieldName == "usercare") {
                        if (AccountKernelModel.getEmail().isNullOrEmpty()) {
                        } else {
                            readable.holidayEmailEnabled = item.enabledSend
                        }
                } else if (item.fieldName == "satisfaction") {
                    if (AccountKernelModel.getEmail().isNullOrEmpty()) {
                    } else {
                        readable.satisfactionEmailEnabled = item.enabledSend
                    }
                } else if (item.fieldName =="tigerWeekly") {
                    if (AccountKernelModel.getEmail().isNullOrEmpty()) {
                    } else {
                        readable.tigerWeeklyEmailEnabled =item.enabledSend
                    }
                } else if (item.fieldName == "tradeOrder") {
                    if (AccountKernelModel.getEmail().isNullOrEmpty()) {
                    } else {
                        readable.tradeOrderEnabled = item.enabledSend
                    }
                }
            }
            return readable
        }
    }

    /**
     * Request body for one channel, with manageType fixed to "channel". uuid is read from
     * AccountKernelModel when the object is constructed, so it is null if no uuid is available at
     * that moment.
     */
    class StreamPopupSettingRequest(messageType: String,
                                    itemList: ArrayList<Switch> = ArrayList()) {
        var uuid: String? = AccountKernelModel.getUuid()
        var messageType: String = messageType
        var manageType: String = "channel"
        var items: ArrayList<Switch> = itemList
    }

    /**
     * The same type serves as a parsed response entry and as an outgoing request item.
     */
    class Switch(var fieldName: String,
                 var enabledSend: Boolean) {
    }

    /**
     * Flat view of the recognized switches; every flag is null until toReadableData sets it.
     */
    class DataReadable(var holidaySmsEnabled: Boolean? = null,
                       var activitySmsEnabled: Boolean? = null,
                       var holidayEmailEnabled: Boolean? = null,
                       var activityEmailEnabled: Boolean? = null,
                       var satisfactionEmailEnabled: Boolean? = null,
                       var tigerWeeklyEmailEnabled: Boolean? = null,
                       var tradeOrderEnabled: Boolean? = null)
}
