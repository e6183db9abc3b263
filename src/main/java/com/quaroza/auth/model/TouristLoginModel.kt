package com.quaroza.auth.model

import base.stock.tools.SHA1
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.account.LoginType
import com.quaroza.kernel.data.quote.BaseQuoteTime
import java8.util.concurrent.CompletableFuture

/**
 * Guest (tourist) sign-in: the device signs in without an account. The request carries the
 * server time and a signature of this device and time, made with the app's signing secret (the
 * one of the API request signatures), so only the app can open guest sessions.
 */
object TouristLoginModel {

    /**
     * Signs in as a guest and handles the result like any sign-in (tokens saved, settings loaded).
     * @param userClick the user chose guest mode; only then are errors shown.
     */
    @JvmStatic
    fun touristLogin(userClick: Boolean): CompletableFuture<AuthResponse<AuthData>> {
        val timestamp = BaseQuoteTime.getRealServerTime()
        val signature = sign(timestamp)
        val future = AuthModelService._touristLogin(timestamp, signature)
        return AuthModel.handleLoginComplete(
            null, future, LoginType.TOURIST, "", null, null, toastError = userClick
        )
    }

    /** HMAC-SHA1 (Base64) of "deviceId:timestamp" with the app's signing secret. */
    private fun sign(timestamp: Long): String {
        val secret = KernelService.getAndroidService().getHttpSignPair().second
        return SHA1.computeHmacSha(secret, AndroidUtil.getDeviceId() + ":" + timestamp)
    }
}
