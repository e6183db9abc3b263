/*
 * Carries a process value, an optional username or phone, and a required verify_code.
 */
package com.quaroza.kernel.oauth

data class OauthPhoneCodeRequest(
     val process :String,
     val username :String?,
     val phone :String?,
     val verify_code :String
)
