package com.quaroza.auth.model

import base.stock.tools.Volatiles
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.oauth.OauthApi

/*
 * The base addresses of the auth services' Retrofit clients. They are read on every request, so
 * they follow the addresses the config centre hands out.
 */

/** Captcha registration and checks, on the account (oauth) server. */
object CaptchaModelHost : () -> String {
    override fun invoke(): String = OauthApi.getAuthHost()
}

/** External agreements, on the customer server of the current license. */
object CustomerAgreementModelHost : () -> String {
    override fun invoke(): String = Api.getCustomerUrl(Volatiles.getLicense())
}

/** The API-signature test endpoint, on the account (oauth) server. */
object AuthSignModelTestHost : () -> String {
    override fun invoke(): String = OauthApi.getAuthHost()
}
