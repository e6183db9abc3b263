/*
 * Wraps a sign-in call so that it can serve as a two-step verification policy. verify reruns the
 * handler with the entered code and passes this policy as the handler's third argument.
 */
package com.quaroza.auth.model

import android.app.Activity

import base.stock.app.BasicActivity

import com.quaroza.kernel.data.AuthData
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess

import java8.util.concurrent.CompletableFuture

/**
 * The two-step policy of a sign-in: verifying repeats the sign-in request (handler) with the code.
 */
class LoginPolicyWithLambda(
    private val handler: (Activity?, String?, FutureVerifyPolicy<AuthData>) -> CompletableFuture<AuthResponse<AuthData>>
) : FutureVerifyPolicy<AuthData> {

    override fun verify(fromWhere: BasicActivity, captcha: String, l: IVerifyFailedListener?) {
        handler(fromWhere, captcha, this).whenComplete { response, error ->
            if (!response.isSuccess()) {
                // Only a failed response reaches the listener, and the listener is optional. The
                // message is the first part of the error info built from the response and the
                // future's error.
                l?.onVerifyFailed(response.getErrorInfo(error).first)
            }
        }
    }
}
