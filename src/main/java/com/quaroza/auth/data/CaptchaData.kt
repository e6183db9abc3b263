package com.quaroza.auth.data

import base.stock.tools.captcha.ICaptcha

/** A reCAPTCHA site key of the captcha config: its kind ("score" invisible, "checkbox" web) and the key. */
data class SiteKeyItem(
    val type: String? = null,
    val siteKey: String? = null,
)

/** What the GeeTest SDK returns after the user passed its challenge (parsed from snake-case JSON). */
data class GeetestResult(
    val geetestChallenge: String? = null,
    val geetestValidate: String? = null,
    val geetestSeccode: String? = null,
)

/** The server's answer to a passed captcha: the token to send with the guarded request. */
data class CaptchaResult(
    val captchaToken: String? = null,
)

/** A passed GeeTest check, as the token the server issued for it. */
class GeetestCaptchaCode(override val captchaToken: String?) : ICaptcha.CaptchaCode

/** A passed reCAPTCHA check, as the token the server issued for it. */
class RecaptchaCaptchaCode(override val captchaToken: String?) : ICaptcha.CaptchaCode

/** Body of the reCAPTCHA second check: the reCAPTCHA client token and the guarded action. */
class RecaptchaVerifyParam(
    var token: String? = null,
    var action: String? = null,
    var siteKey: String? = null,
    /** "score" (invisible) or "checkbox" (web). */
    var type: String? = null,
)

/** A group of countries of the sign-up country picker (e.g. by initial letter or region). */
data class CountryCodeSection(
    val name: String? = null,
    val items: List<Country>? = null,
) {
    data class Country(
        val name: String? = null,
        val code: String? = null,
        val telCode: String? = null,
    )
}

/** Result of a questionnaire (e.g. the professional-investor survey) attached to a check. */
data class SurveyResult(
    val score: Int? = null,
    val level: String? = null,
    val passed: Boolean? = null,
    /** The risk grade as text, e.g. "R4". */
    val grade: String? = null,
)
