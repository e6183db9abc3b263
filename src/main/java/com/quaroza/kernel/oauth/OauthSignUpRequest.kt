package com.quaroza.kernel.oauth

import com.quaroza.kernel.KernelPrefs

/**
 * 注册账号
 */
data class OauthSignUpRequest(
    val grant_type: String,
    val tel_code: String?,
    val username: String,
    val login_password: String,
    val verify_code: String?,
    val invite_code: String?,
    val region: String?,

    val pwd_api_ver: String = "v2",
    val skip_verify_code: Boolean = false,
    val captcha_token: String? = null,

    val external_client_id: String? = KernelPrefs.getExternalLoginData().externalClientId,
    val external_id:String? = KernelPrefs.getExternalLoginData().externalId,
    val external_phone: String? = KernelPrefs.getExternalLoginData().externalPhone,
    val external_email: String? = KernelPrefs.getExternalLoginData().externalEmail,
    val reg_source: String? = KernelPrefs.getExternalLoginData().externalRegSource
) {}
