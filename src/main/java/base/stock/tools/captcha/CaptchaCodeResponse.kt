package base.stock.tools.captcha

/**
 * Wraps a captcha code that may be absent; the default null means no code.
 */
@JvmInline
value class CaptchaCodeResponse(val captchaCode: ICaptcha.CaptchaCode? = null) {
    /** The code, read as value by callers. */
    val value: ICaptcha.CaptchaCode?
        get() = captchaCode
}

/** True when a code was obtained. */
val CaptchaCodeResponse.isSuccess: Boolean
    get() = captchaCode != null
