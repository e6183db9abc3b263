/*
 * Turns a raw HTTP result into a broadcast Intent for the given Event. The two shorter overloads
 * default dataName to "data" and failedEventSend to false, then delegate to the full one.
 */
package com.quaroza.kernel.utils

import base.stock.consts.Event
import base.stock.data.Response
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.network.Responses

import org.json.JSONObject

object HttpResultUtils {

    fun getDefaultErrorMsg(): String = IntentUtil.getErrorMsg()

    fun validateResponse(successful: Boolean, result: String?, e: Throwable?, event: Event) {
        validateResponse(successful, result, e, event, "data")
    }

    fun validateResponse(successful: Boolean, result: String?, e: Throwable?, event: Event, dataName: String) {
        validateResponse(successful, result, e, event, dataName, false)
    }

    fun validateResponse(successful: Boolean, result: String?, e: Throwable?, event: Event, dataName: String, failedEventSend: Boolean) {
        val response: Response = Responses.parse(successful, e, result)
        var succeed = false
        var msg = getDefaultErrorMsg()
        if (response.success) {
            try {
                // If the body is not JSON or lacks dataName, succeed stays false and the default
                // error message is sent, but the broadcast still goes out.
                val jsonObject = JSONObject(response.msg)
                val data = jsonObject.opt(dataName)
                if (data != null) {
                    msg = data.toString()
                    succeed = true
                }
            } catch (ignored: Exception) {
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, succeed, msg))
        }
        // Failed responses broadcast only when asked, always with succeed false and the default
        // message.
        if (failedEventSend && !response.success) {
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(event, succeed, msg))
        }
    }

}
