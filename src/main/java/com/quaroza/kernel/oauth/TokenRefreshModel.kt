package com.quaroza.kernel.oauth

import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Keeps the user's access token fresh: refreshes it with the refresh token when it runs out or the
 * servers reject it. One refresh runs at a time; unforced refreshes are at most one a minute, and
 * none in the first minute after the sign-in. A refresh the account server refuses ends the session.
 */
object TokenRefreshModel {

    private const val MIN_INTERVAL = 60 * 1000L

    private val refreshing = AtomicBoolean(false)

    @Volatile
    private var lastRefreshTime = 0L

    @JvmStatic
    fun isRefreshing(): Boolean = refreshing.get()

    @JvmStatic
    fun refreshToken(force: Boolean) {
        if (!AccountKernelModel.isLogIn()) return
        val authData = AccountKernelModel.getInstance().authData ?: return
        val refreshToken = authData.refreshToken
        if (refreshToken.isNullOrEmpty()) return
        // The sign-in's token counts as a refresh: a 401 answered to a request sent before it does not end it.
        if (!force && (System.currentTimeMillis() - lastRefreshTime < MIN_INTERVAL || !AccountKernelModel.isPassedFromSignIn(MIN_INTERVAL))) return
        if (!refreshing.compareAndSet(false, true)) return

        UniversalOauthModel.authRefresh(OauthAuthRefreshRequest("refresh_token", refreshToken), authData.authHeaderString)
            .whenComplete { response, error ->
                try {
                    if (error != null) {
                        // The network failed; the next request or resume tries again.
                        return@whenComplete
                    }
                    val body = response.body()
                    if (response.isSuccessful && body.isSuccess() && body?.data != null) {
                        lastRefreshTime = System.currentTimeMillis()
                        AccountKernelModel.getInstance().updateToken(body.data!!)
                    } else if (response.code() == 401 || response.isSuccessful) {
                        // The refresh token itself was refused: the session is over. The failed verification quits
                        // (AccountManager), once a notice holding the quit (waitingForQuit, the kick-out's) is dismissed.
                        BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_VERIFY, false, body.getErrorInfo(null).first))
                    }
                } finally {
                    refreshing.set(false)
                }
            }
    }

    /**
     * Starts a refresh when the access token has run out (or always with force); true when it did.
     */
    @JvmStatic
    fun checkTokenExpire(force: Boolean): Boolean {
        if (!AccountKernelModel.isLogIn()) return false
        val authData = AccountKernelModel.getInstance().authData ?: return false
        if (force || authData.needRefreshToken()) {
            refreshToken(force)
            return true
        }
        return false
    }

    /**
     * A server answered 401: the token is refreshed unless that just happened.
     */
    @JvmStatic
    fun validateCurrentToken() {
        refreshToken(false)
    }
}
