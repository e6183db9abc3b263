/*
 * Sign-in parameters for a Google account given by an id token and account id, with optional
 * username, nickname and client id.
 */
package com.quaroza.kernel.oauth

class GoogleSnsParam(private val id_token: String?,
                          private val sns_id: String?,
                          private val sns_username: String? = null,
                          private val sns_nickname: String? = null,
                          private val client_id: String? = null
) : OauthSnsSignInParam()
