package com.quaroza.kernel.data.account

import com.google.gson.annotations.SerializedName

/** The user's virtual (paper-trading) accounts. */
class VirtualAccounts {
    var accounts: List<VirtualAccount>? = null

    @SerializedName(value = "current_account_id", alternate = ["currentAccountId"])
    var currentAccountId: String? = null
}

/** Result of upgrading a virtual cash account to a margin account. */
class UpgradeVirtual {
    @SerializedName(value = "account_id", alternate = ["accountId"])
    var accountId: String? = null

    @SerializedName(value = "account_capability", alternate = ["accountCapability"])
    var accountCapability: String? = null
}
