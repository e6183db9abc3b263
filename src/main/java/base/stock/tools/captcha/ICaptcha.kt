package base.stock.tools.captcha

/** A captcha check that runs before sensitive requests (codes by SMS or e-mail, sign-in, ...). */
interface ICaptcha {

    /**
     * Starts the check for [action]; the result goes to the [OnCaptchaListener] with [comeFrom]
     * (e.g. the id of the button that asked). [type] picks a variant such as "voice".
     */
    fun verify(action: String, comeFrom: Int, type: String)

    fun setOnCaptchaListener(listener: OnCaptchaListener?)

    /** The proof of a passed check, sent to the server as captcha_token. */
    interface CaptchaCode {
        val captchaToken: String?
    }

    /** Marks the activities that can show a captcha. */
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.CLASS)
    annotation class SupportCaptchaCheck
}

/** [ICaptcha.verify] with no variant, and comeFrom 0 when not given. */
fun ICaptcha.verify(action: String, comeFrom: Int = 0) = verify(action, comeFrom, "")
