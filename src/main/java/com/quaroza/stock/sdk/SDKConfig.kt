/*
 * Holds app credentials; without appKey, appName forms the signing key.
 */
package com.quaroza.stock.sdk

data class SDKConfig(
    val appSecret: String,
    val appName: String,
    val appKey: String?
)
