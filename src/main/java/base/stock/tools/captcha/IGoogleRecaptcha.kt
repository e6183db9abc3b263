package base.stock.tools.captcha

/** Google reCAPTCHA: the invisible check, or the checkbox dialog when no site key is configured. */
interface IGoogleRecaptcha : ICaptcha {
    fun showCheckboxDialog(action: String)
}
