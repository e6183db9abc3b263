/*
 * Loads and saves captcha setup data as one preference string. Both methods build the key the same
 * way, so a save is read back by the next load.
 */
package com.quaroza.auth

import base.stock.tools.io.PrefUtil

import com.quaroza.auth.data.CaptchaInitData

class AuthPrefs {

    companion object {
        private const val PREF_KEY_AUTH_CAPTCHA = "auth_captcha"

        /**
         * Parsing goes through CaptchaInitData.fromString, which yields a default object when the
         * parser returns null.
         */
        fun getCaptchaInitData(): CaptchaInitData {
            val setting =
                PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_AUTH_CAPTCHA), "")
            return CaptchaInitData.fromString(setting)
        }

        fun setCaptchaInitData(data: CaptchaInitData?) {
            PrefUtil.putString(
                PrefUtil.genKey("account__", PREF_KEY_AUTH_CAPTCHA),
                CaptchaInitData.toString(data)
            )
        }
    }
}
