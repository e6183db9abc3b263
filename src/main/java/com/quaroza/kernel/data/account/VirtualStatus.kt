/*
 * Holds the paper accounts and the id of the one in use. currentStatus finds that entry with a
 * linear search that compares each getAccountId with currentAccountId.
 */
package com.quaroza.kernel.data.account

import com.google.gson.annotations.SerializedName

class VirtualStatus {
    var currentAccountId: String? = ""
    @SerializedName("accountList")
    var accounts: List<VirtualItem> = mutableListOf()

    fun isUsingByAccountId(accountId: String?): Boolean {
        return accountId != null && accountId == currentAccountId
    }

    val currentStatus: VirtualItem?
        get() {
            // Returns null when currentAccountId is null or no entry matches; when ids repeat, the
            // first match wins.
            if (currentAccountId == null) {
                return null
            }
            var currentAccount: VirtualItem? = null
            for (account in accounts) {
                if (currentAccountId == account.getAccountId()) {
                    currentAccount = account
                    break
                }
            }
            return currentAccount
        }
}
