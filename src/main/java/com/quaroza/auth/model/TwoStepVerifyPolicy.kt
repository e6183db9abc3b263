package com.quaroza.auth.model

import android.app.Activity

import base.stock.app.BasicActivity

import com.quaroza.kernel.navigations.Navigations

import java.io.Serializable

/**
 * A request that the server answered with "two-step verification needed": it opens the
 * verification screen with itself as the parameter, and repeats the request with the code the
 * user entered (verify).
 */
interface TwoStepVerifyPolicy : Serializable {

    fun startTwoStepVerify(fromWhere: Activity?) {
        Navigations.startTwoStepVerify(fromWhere, this)
    }

    fun verify(fromWhere: BasicActivity, captcha: String, l: IVerifyFailedListener?)
}

/**
 * Told when the repeated request with the verification code failed.
 */
fun interface IVerifyFailedListener {
    fun onVerifyFailed(message: String?)
}

/**
 * A two-step policy whose repeated request gives a response of T.
 */
interface FutureVerifyPolicy<T> : TwoStepVerifyPolicy
