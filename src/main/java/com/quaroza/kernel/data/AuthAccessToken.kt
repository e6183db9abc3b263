package com.quaroza.kernel.data

import base.stock.tools.DesUtils

import com.google.gson.annotations.SerializedName

/**
 * The user's OAuth tokens as the account server returns them. tokenType "Guest" marks a tourist
 * session. Tokens are stored encrypted (encryptAccessToken) and decrypted after loading.
 */
open class AuthAccessToken {
    @SerializedName("access_token")
    var accessToken: String? = ""

    @SerializedName("refresh_token")
    var refreshToken: String? = ""

    @SerializedName("token_type")
    var tokenType: String? = ""

    /**
     * Seconds the access token lives from when it was issued.
     */
    @SerializedName("expires_in")
    var expiresIn: Long = 0

    /**
     * When this device got the tokens (ms), to tell when the access token runs out.
     */
    var localCreateTime: Long = System.currentTimeMillis()

    /**
     * The Authorization header value: "Bearer " and the access token.
     */
    val authHeaderString: String
        get() = "Bearer " + accessToken?.trim()

    /**
     * Takes over the tokens of another session (after a refresh or an account switch).
     */
    fun updateAuthAccessToken(token: AuthAccessToken) {
        accessToken = token.accessToken
        refreshToken = token.refreshToken
        tokenType = token.tokenType
        expiresIn = token.expiresIn
        localCreateTime = token.localCreateTime
    }

    /**
     * True when the access token has run out, or will within five minutes.
     */
    fun needRefreshToken(): Boolean =
        expiresIn > 0 && System.currentTimeMillis() > localCreateTime + expiresIn * 1000 - REFRESH_MARGIN

    companion object {
        private const val REFRESH_MARGIN = 5 * 60 * 1000L
    }

    fun encryptAccessToken() {
        accessToken = DesUtils.encrypt(accessToken)
        refreshToken = DesUtils.encrypt(refreshToken)
    }

    fun decryptAccessToken() {
        accessToken = DesUtils.decrypt(accessToken)
        refreshToken = DesUtils.decrypt(refreshToken)
    }
}
