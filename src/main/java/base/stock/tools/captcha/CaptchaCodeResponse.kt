package base.stock.tools.captcha

/**
 * Wraps a captcha code that may be absent; the default null means no code.
 */
@JvmInline
value class CaptchaCodeResponse(val captchaCode: ICaptcha.CaptchaCode? = null)
