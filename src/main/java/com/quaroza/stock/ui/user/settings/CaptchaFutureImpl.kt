/*
 * Turns the captcha's callback interface into a CompletableFuture per verification request. verify
 * finishes any still-pending future with an empty response, then opens a new one. It starts the
 * captcha only when the current activity is a BaseStockActivity marked with SupportCaptchaCheck;
 * otherwise it completes the future at once. The listener callbacks then complete the future:
 * success carries the captcha code, while error and cancel carry an empty response.
 */
package com.quaroza.stock.ui.user.settings

import base.stock.tools.captcha.CaptchaCodeResponse
import base.stock.tools.captcha.ICaptcha
import base.stock.tools.captcha.OnCaptchaListener
import base.stock.tools.captcha.verify
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.KeyboardUtil

import com.quaroza.auth.data.Captcha
import com.quaroza.common.ICaptchaActivity
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity

import java8.util.concurrent.CompletableFuture

class CaptchaFutureImpl : OnCaptchaListener {

    /**
     * Only one future is tracked at a time, and each verify call replaces it.
     */
    private var future: CompletableFuture<CaptchaCodeResponse>? = null
    private var onReceiveChallenge: Boolean = false

    fun verify(action: String): CompletableFuture<CaptchaCodeResponse> {
        // An earlier caller still waiting gets an empty response here, so it is not left hanging.
        future?.let {
            if (!it.isDone) it.complete(CaptchaCodeResponse())
        }

        future = CompletableFuture()
        onReceiveChallenge = false
        val currentActivity = AndroidUtil.getCurrentActivity()
        if (currentActivity is BaseStockActivity
                && currentActivity.javaClass.isAnnotationPresent(ICaptcha.SupportCaptchaCheck::class.java)) {
            val captcha = Captcha.getInstance(currentActivity as ICaptchaActivity)
            captcha.setOnCaptchaListener(this)
            (captcha as ICaptcha).verify(action)
            KeyboardUtil.hideSoftKeyboard(currentActivity.window.decorView)
        } else {
            future?.complete(CaptchaCodeResponse())
        }
        return future!!
    }

    override fun onCaptchaSuccess(captchaCode: ICaptcha.CaptchaCode, comeFrom: Int) {
        future?.complete(CaptchaCodeResponse(captchaCode))
        TrackUtils.onActionSlide("图形验证码", "图形验证码滑动按钮",
                mapOf("verify_result" to "是"))
    }

    override fun onCaptchaReady(comeFrom: Int) {
        TrackUtils.onPageView("图形验证码")
    }

    override fun onCaptchaError(comeFrom: Int) {
        future?.complete(CaptchaCodeResponse())
        TrackUtils.onActionSlide("图形验证码", "图形验证码滑动按钮",
                mapOf("verify_result" to "否"))
    }

    override fun onCaptchaCancel(comeFrom: Int) {
        // Once a challenge has arrived, a cancel leaves the future open. It then ends only through
        // success, error or the next verify call.
        if (!onReceiveChallenge)
            future?.complete(CaptchaCodeResponse())
    }

    override fun onReceiveChallenge(comeFrom: Int) {
        onReceiveChallenge = true
    }
}
