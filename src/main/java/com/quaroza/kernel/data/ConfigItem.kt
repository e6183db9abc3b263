/*
 * Pairs a nullable config key with a nullable integer hide value.
 */
package com.quaroza.kernel.data

data class ConfigItem(
    var key: String?,
    var hide: Int?
)
