package com.quaroza.kernel.data.account

/**
 * The user's current quote or trade permissions as the permission servers send them, with the
 * version they belong to. An update older than the stored account status is dropped (isExpired).
 */
class PermissionStatus {
    var quotePermission: List<String>? = null
    var tradePermission: MutableList<String>? = null
    var hkQuoteType: String = ""
    var location: String = "CHN"
    var version: Long = 0
    var signEtf: Boolean = false
    var perm_version: Long? = null

    fun isExpired(accountStatus: AccountStatus?): Boolean =
        accountStatus != null && version < accountStatus.version
}
