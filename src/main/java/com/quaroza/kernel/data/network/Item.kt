package com.quaroza.kernel.data.network

/**
 * An entry of the bundled DomainConfig.json: the domains ([items], as in [DomainConfig]) of one
 * app ([appName], lower case, e.g. "tigertradelite"), server environment and location
 * ("common" or a region in lower case).
 */
data class Item(
    val appName: String = "",
    val environment: String? = null,
    val location: String = "",
    val items: List<DomainConfigItem> = emptyList(),
    val env: String? = null,
)
