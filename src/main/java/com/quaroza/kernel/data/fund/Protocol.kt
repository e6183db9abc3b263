/*
 * Immutable record pairing a protocol id with its link and description.
 */
package com.quaroza.kernel.data.fund

data class Protocol(
    val protocolId: Long = 0,
    val link: String? = "",
    val description: String? = ""
)
