package com.quaroza.auth.data

import base.stock.app.BaseFragment
import base.stock.tools.captcha.ICaptcha
import base.stock.tools.captcha.OnCaptchaListener

import com.quaroza.auth.AuthPrefs
import com.quaroza.common.ICaptchaActivity

/**
 * Base of the captcha checks: it keeps the listener and the comeFrom and variant of the running
 * check. getInstance picks the check the server configured (Google reCAPTCHA or Geetest).
 */
abstract class Captcha : ICaptcha {

    private var listener: OnCaptchaListener? = null
    private var comeFrom: Int = 0

    /**
     * The variant asked for in the running check, "default" when none was given.
     */
    protected var captchaType: String = DEFAULT_TYPE

    override fun verify(action: String, comeFrom: Int, type: String) {
        this.comeFrom = comeFrom
        captchaType = type.ifEmpty { DEFAULT_TYPE }
    }

    override fun setOnCaptchaListener(listener: OnCaptchaListener?) {
        this.listener = listener
    }

    fun getListener(): OnCaptchaListener? = listener

    fun getComeFrom(): Int = comeFrom

    companion object {
        const val DEFAULT_TYPE = "default"

        @JvmStatic
        fun getInstance(activity: ICaptchaActivity): Captcha = create(activity, null)

        /**
         * For a fragment whose activity can run a captcha check.
         */
        @JvmStatic
        fun getInstance(fragment: BaseFragment): Captcha = create(fragment.requireActivity() as ICaptchaActivity, fragment)

        private fun create(activity: ICaptchaActivity, fragment: BaseFragment?): Captcha =
            if (AuthPrefs.getCaptchaInitData().usingRecaptcha()) CaptchaSwitch(activity, fragment) else GeetestCaptcha(activity)
    }
}
