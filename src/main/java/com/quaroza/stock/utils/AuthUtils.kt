package com.quaroza.stock.utils

import android.app.Activity
import com.quaroza.kernel.KernelService

/**
 * reCAPTCHA hooks for screens marked with ICaptcha.SupportCaptchaCheck (BaseStockActivity pairs
 * onActivityCreated/onActivityDestroyed behind shouldUseReCaptcha()).
 */
object AuthUtils {

    /** Whether the server's captcha settings ask for Google reCAPTCHA. */
    @JvmStatic
    fun shouldUseReCaptcha(): Boolean = KernelService.getAndroidService().enableRecaptcha()

    /** Prepares the reCAPTCHA client for this screen. */
    @JvmStatic
    fun onActivityCreated(activity: Activity) {
        KernelService.getThirdPartService().onCreateRecaptcha(activity)
    }

    /** Releases what onActivityCreated set up for this screen. */
    @JvmStatic
    fun onActivityDestroyed(activity: Activity) {
        KernelService.getThirdPartService().onDestroyRecaptcha(activity)
    }
}
