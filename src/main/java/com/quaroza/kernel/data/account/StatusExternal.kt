package com.quaroza.kernel.data.account

import com.google.gson.annotations.SerializedName

/**
 * Extra account-status flags: whether the user signed the ETF disclaimer, and whether the
 * virtual (demo) account is shown (1 = shown).
 */
class StatusExternal {
    @SerializedName(value = "signEtf", alternate = ["sign_etf"])
    var signEtf: Boolean = false

    @SerializedName(value = "displayVirtualAccount", alternate = ["display_virtual_account"])
    var displayVirtualAccount: Int = 0
}
