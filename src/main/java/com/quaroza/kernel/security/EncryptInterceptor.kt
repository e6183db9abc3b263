package com.quaroza.kernel.security

import base.stock.tools.L
import base.stock.tools.Volatiles
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The HTTP client's hook for the server-side "Tiger encryption" switch (device init's
 * enableTigerEncryption, kept in Volatiles). The device-init reply carries only the switch, not
 * the server key the payload encryption needs, so requests are sent unchanged; while the switch is
 * on, that is logged once per process so a missing key shows up in the logs.
 */
class EncryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (Volatiles.isEnableTigerEncryption() && !warned) {
            warned = true
            L.d(TAG, "tiger encryption requested by the server; no payload key available, sending plain")
        }
        return chain.proceed(chain.request())
    }

    private companion object {
        const val TAG = "EncryptInterceptor"

        @Volatile
        var warned = false
    }
}
