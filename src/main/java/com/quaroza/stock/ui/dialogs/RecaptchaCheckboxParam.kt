package com.quaroza.stock.ui.dialogs

import base.stock.tools.GsonHelper

/** What the reCAPTCHA check box page is started with (site key, action, theme, language). */
data class RecaptchaCheckboxParam(
    val sitekey: String?,
    val action: String?,
    val theme: String?,
    val lang: String?
) {
    fun toJson(): String = GsonHelper.toJson(this)
}
