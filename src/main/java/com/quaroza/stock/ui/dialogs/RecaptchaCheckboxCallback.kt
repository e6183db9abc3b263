package com.quaroza.stock.ui.dialogs

/** Told the outcome of the reCAPTCHA check box page, and when its dialog closes. */
interface RecaptchaCheckboxCallback {
    fun onReCaptchaResult(result: RecaptchaCheckboxResult?)

    fun onClose()
}
