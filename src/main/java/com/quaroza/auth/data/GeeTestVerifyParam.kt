package com.quaroza.auth.data

import com.google.gson.annotations.SerializedName

/**
 * Body of the GeeTest second check: the challenge the server issued ([challengeId]) and the
 * GeeTest client's result (challenge, validate, seccode) for the guarded [action].
 */
class GeeTestVerifyParam {
    @SerializedName("challenge_id")
    var challengeId: String? = null
    @SerializedName("geetest_challenge")
    var challenge: String? = null
    @SerializedName("geetest_validate")
    var validate: String? = null
    @SerializedName("geetest_seccode")
    var seccode: String? = null
    var action: String? = null
}
