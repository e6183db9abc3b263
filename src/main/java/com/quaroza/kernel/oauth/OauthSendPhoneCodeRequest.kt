/*
 * Carries a phone-code request with process, optional username, phone and tel_code, four required
 * geetest_ values, category and voice.
 */
package com.quaroza.kernel.oauth

/**
 * If omitted, category becomes "Individual_US" and voice becomes 0.
 */
data class OauthSendPhoneCodeRequest(
        val process:String,
        val username:String?,
        val phone:String?,
        val tel_code:String?,
        val geetest_challenge:String,
        val geetest_validate:String,
        val geetest_seccode:String,
        val geetest_challenge_id:String,
        val category:String = "Individual_US",
        val voice : Int = 0
)
