/*
 * Pairs a protocol id with a nullable link that defaults to empty.
 */
package com.quaroza.kernel.data.fund

data class RspProtocol(val protocolId: Long = 0, val link: String? = "")
