/*
 * Builds per-call timing listeners only for hosts whose whole name contains oauth or customer;
 * other calls get OkHttp's no-op listener.
 */
package com.quaroza.kernel.network

import okhttp3.Call
import okhttp3.EventListener

class LogHttpEventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener {
        val host = call.request().url.host
        return if (regex.matches(host)) LogHttpEventListener(host) else EventListener.NONE
    }

    companion object {
        val regex = Regex(".*(oauth|customer).*")

        @JvmStatic
        fun create(): LogHttpEventListenerFactory? {
            // Returns null when debugging is off, so callers must handle a missing factory.
            return if (NetworkDebugModel.isEnable) LogHttpEventListenerFactory() else null
        }
    }
}
