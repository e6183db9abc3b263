package com.quaroza.stock.ui.dialogs

import base.stock.tools.GsonHelper

/** What the reCAPTCHA check box page reports: the token when solved, else the error. */
data class RecaptchaCheckboxResult(
    val token: String? = null,
    val error: String? = null
) {
    val isSuccess: Boolean
        get() = !token.isNullOrEmpty()

    companion object {
        @JvmStatic
        fun fromJson(json: String?): RecaptchaCheckboxResult? = GsonHelper.fromJson(json, RecaptchaCheckboxResult::class.java)
    }
}
