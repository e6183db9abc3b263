package com.quaroza.auth.data

/**
 * Signs the SDK in with the authorization code the host app got from its own backend.
 */
data class SDKSignInRequest(val authorizationCode: String)
