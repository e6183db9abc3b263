/*
 * An action of one of the kinds named below, with an optional link and label text.
 */
package com.quaroza.auth.data

data class Action(
    val type: String?,
    val link: String?,
    val text: String?
) {

    companion object {
        const val TYPE_GCS: String = "gcs"
        const val TYPE_PROMPT: String = "prompt"
        const val TYPE_LINK: String = "link"
    }
}
