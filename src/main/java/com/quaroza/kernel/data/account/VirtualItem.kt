package com.quaroza.kernel.data.account

import com.google.gson.annotations.SerializedName

/**
 * A virtual account in the account status ("accountList" of the virtual status): its id and
 * whether the user chose to show it in the account switcher.
 */
class VirtualItem : IVirtualItem() {
    @SerializedName(value = "accountId", alternate = ["account_id", "account_id_str", "accountIdStr"])
    private var id: String? = null

    @SerializedName(value = "displayable", alternate = ["display", "isDisplayable"])
    private var display: Boolean = true

    override val accountId: String?
        get() = id

    /** Shown in the account switcher. */
    val isDisplayable: Boolean
        get() = display

    fun setAccountId(accountId: String?) {
        id = accountId
    }

    fun setDisplayable(displayable: Boolean) {
        display = displayable
    }
}
