/*
 * Signs an SDK client in with an authorization code and hands back a future of the server
 * response. init rate-limits attempts through lastInit. If the server route is not ready, it
 * forces a server URL update first, then runs SDKSignIn. SDKSignIn completes the caller's future
 * with the response, or exceptionally on a call error. On a SUCCESS code it first stores the
 * broker auth data, marks the account logged in, refreshes trade-service auth and holdings, and
 * starts a default config load.
 */
package com.quaroza.stock.sdk

import base.stock.consts.Event
import base.stock.data.SegType
import base.stock.tools.L
import base.stock.trade.utils.Prefs

import com.quaroza.auth.data.SDKSignInRequest
import com.quaroza.auth.model.AuthBrokerModel
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.account.LoginType
import com.quaroza.kernel.data.user.BrokerSDKAuthData
import com.quaroza.kernel.model.RouteModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.retrofit.ResponseData2

import java.util.concurrent.atomic.AtomicLong

import java8.util.concurrent.CompletableFuture

object TigerSDKConfig {

    /**
     * Start time of the last accepted sign-in attempt. Rejected calls do not update it, so the
     * 6000 ms window always runs from an attempt that was actually sent. The initial 0 lets the
     * first call through.
     */
    private val lastInit = AtomicLong(0)

    fun init(authorizationCode: String): CompletableFuture<ResponseData2<AuthData>> {
        val result = CompletableFuture<ResponseData2<AuthData>>()
        // Example: lastInit = 5000 and now = 10000 gives 5000 < 6000, so the call is rejected at
        // once and no request is made. At now = 11000 the difference is 6000, which is not less
        // than 6000, so the call proceeds.
        if (System.currentTimeMillis() - lastInit.get() < 6000) {
            result.complete(ResponseData2<AuthData>().apply {
                errorCode = "ERROR_SIGN_FREQUENTLY"
                errorMessage = "Sign in too frequently, please try again later."
            })
        } else {
            // The timestamp is set before the request starts, so a sign-in that fails still blocks
            // new attempts for the next 6000 ms.
            lastInit.set(System.currentTimeMillis())
            if (RouteModel.isEnvReady()) {
                SDKSignIn(authorizationCode, result)
            } else {
                // The update's result and error are both ignored, so sign-in is attempted even if
                // the URL refresh fails.
                RouteModel.forceUpdateServerUrl(true)
                    .whenComplete { _, _ -> SDKSignIn(authorizationCode, result) }
            }
        }
        try{ L.codeWithLogcat("SDK Version: 2025/08/19 11")}catch (e:Exception){}
        return result
    }

    private fun SDKSignIn(
        authorizationCode: String,
        result: CompletableFuture<ResponseData2<AuthData>>
    ) {
        AuthBrokerModel._SDKSignIn(SDKSignInRequest(authorizationCode))
            .whenComplete { t, u ->
                if (u == null && t.errorCode == "SUCCESS") {
                    val data = t.data!!
                    KernelPrefs.setBrokerSDKAuthData(
                        BrokerSDKAuthData(
                            data.brokerAccessToken,
                            data.accessToken,
                            data.openId
                        )
                    )
                    AccountKernelModel.onLogInSuccess(data, LoginType.PHONE, null, null, null, null)
                    // This must run after onLogInSuccess, because it reads the auth data held by
                    // AccountKernelModel.
                    KernelService.tradeService.updateAuthData(AccountKernelModel.getInstance().authData)
                    KernelService.tradeService.getCurrentAccountHoldings(SegType.SEC)
                    KernelService.tradeService.loadHoldings()
                    // With no personalize rules stored, the caller's future waits until the config
                    // load has finished, whether it succeeded or not. Otherwise the config loads
                    // in the background and the future completes immediately.
                    if (Prefs.getPersonalizeRuleList().isEmpty()){
                        DefaultConfigTask.loadConfigAndSave(false).whenComplete { _, _ ->
                            result.complete(t)
                        }
                    }else{
                        DefaultConfigTask.loadConfigAndSave(false)
                        result.complete(t)
                    }
                    KernelService.tradeService.getProfessionalState(Event.AUTH_PROFESSIONAL_STATE)
                } else if (u != null) {
                    // Only call errors complete exceptionally. Non-SUCCESS error codes complete
                    // normally in the branch below, so callers must check errorCode.
                    result.completeExceptionally(u)
                } else {
                    result.complete(t)
                }
            }
    }
}
