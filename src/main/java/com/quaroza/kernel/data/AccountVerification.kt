package com.quaroza.kernel.data

import com.google.gson.annotations.SerializedName

/**
 * Results of the account server's identity checks (codes, passwords).
 */
class AccountVerification {

    /**
     * The token a passed check gives; the next sensitive request (e.g. setting a password) sends
     * it as verify_token.
     */
    class VerifyToken {
        @SerializedName("verify_token")
        var verifyToken: String? = null
    }
}
