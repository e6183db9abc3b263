/*
 * Captcha setup data that is turned to and from JSON and stored through AuthPrefs. It carries
 * challenge fields, a provider type and a list of site keys. Its checks pick the first key of a
 * given type and decide whether recaptcha applies.
 */
package com.quaroza.auth.data

import android.text.TextUtils

import base.stock.tools.GsonHelper
import base.stock.tools.data.CollectionUtil

import com.quaroza.auth.AuthPrefs
import com.quaroza.kernel.KernelService

class CaptchaInitData {

    var geetestChallengeId: String? = null
    var gt: String = ""
    var challenge: String = ""

    var newCaptcha: Int = 0
    var success: Int = 0
    var type: String = "geetest"
    var siteKeys: List<SiteKeyItem>? = emptyList()

    /**
     * Matches the key type case-insensitively and takes the first match, or null when the list is
     * null or has no match.
     */
    fun getRecaptchaSiteKey(): String? {
        return siteKeys?.filter { "score".equals(it.type, true) }?.getOrNull(0)?.siteKey
    }

    fun getRecaptchaWebSiteKey(): String? {
        return siteKeys?.filter { "checkbox".equals(it.type, true) }?.getOrNull(0)?.siteKey
    }

    /**
     * True only when isCHNApp is false, the type is recaptcha and at least one score or checkbox
     * key is non-empty.
     */
    fun usingRecaptcha(): Boolean {
        return !KernelService.androidService.isCHNApp && "recaptcha".equals(
            type, true
        ) && (!TextUtils.isEmpty(getRecaptchaSiteKey())
                || !TextUtils.isEmpty(getRecaptchaWebSiteKey()))
    }

    /**
     * Unlike usingRecaptcha, this looks only at the first site key and ignores isCHNApp.
     */
    fun usingRecaptchaCheckbox(): Boolean {
        return "recaptcha".equals(
            type,
            true
        ) && CollectionUtil.moreOrEqualThan(siteKeys, 1) && "checkbox".equals(
            siteKeys?.getOrNull(0)?.type,
            true
        )
    }

    companion object {
        @JvmStatic
        fun fromString(s: String): CaptchaInitData {
            return GsonHelper.fromJson(s, CaptchaInitData::class.java) ?: CaptchaInitData()
        }

        @JvmStatic
        fun toString(data: CaptchaInitData?): String {
            return GsonHelper.toJson(data)
        }
    }

    fun save() {
        AuthPrefs.setCaptchaInitData(this)
    }
}
