/*
 * Pairs a process value with an id_no that may be null.
 */
package com.quaroza.kernel.oauth

data class OauthDocumentIdRequest(
    val process: String,
    val id_no: String?
)
