/*
 * Sign-in parameters for a social account given by an access token and account id, with optional
 * username, nickname and client id.
 */
package com.quaroza.kernel.oauth

class CommonSnsParam(private val access_token: String?,
                          private val sns_id: String?,
                          private val sns_username: String? = null,
                          private val sns_nickname: String? = null,
                          private val client_id: String? = null
) : OauthSnsSignInParam()
