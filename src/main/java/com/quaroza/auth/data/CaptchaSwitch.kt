/*
 * A captcha that runs recaptcha when the stored setup data calls for it, through a helper created
 * from the activity at construction. verify first runs the base verify. Then, only if
 * usingRecaptcha holds and both the activity's handle and the helper exist, it shows a checkbox
 * dialog or runs a verify, depending on the service site key. In every other case it does nothing
 * more.
 */
package com.quaroza.auth.data

import android.app.Activity
import android.text.TextUtils

import base.stock.app.BaseFragment
import base.stock.tools.captcha.IGoogleRecaptcha
import base.stock.tools.captcha.OnCaptchaListener

import com.quaroza.auth.AuthPrefs
import com.quaroza.common.ICaptchaActivity
import com.quaroza.kernel.KernelService

class CaptchaSwitch : Captcha {

    private var googleRecaptcha: IGoogleRecaptcha?

    var activity: ICaptchaActivity
    var fragment: BaseFragment?

    constructor(activity: ICaptchaActivity, fragment: BaseFragment?) : super() {
        this.activity = activity
        this.fragment = fragment
        // The activity must also be an Activity at runtime, or this cast throws.
        googleRecaptcha = KernelService.recaptchaService.createGoogleRecaptcha(this.activity as Activity)
    }

    override fun verify(action: String, comeFrom: Int, type: String) {
        super.verify(action, comeFrom, type)
        val ct = AuthPrefs.getCaptchaInitData()
        when {
            (ct.usingRecaptcha()) -> {
                // recaptcha
                if (activity.recaptchaHandle != null && googleRecaptcha != null) {
                    // An empty service site key leads to the checkbox dialog instead of a direct
                    // verify.
                    if (TextUtils.isEmpty(KernelService.androidService.recaptchaSiteKey)) {
                        googleRecaptcha!!.showCheckboxDialog(action)
                    } else {
                        googleRecaptcha!!.verify(action, comeFrom, type)
                    }
                }
            }
        }
    }

    /**
     * The listener is handed to the helper, so with no helper it is dropped.
     */
    override fun setOnCaptchaListener(listener: OnCaptchaListener?) {
        googleRecaptcha?.setOnCaptchaListener(listener)
    }

}
