package com.quaroza.kernel.data.account

import com.quaroza.kernel.data.ResetHistory

/** The resets of the user's virtual account, newest first. */
class ResetVirtualAccountHistory {
    var histories: List<ResetHistory>? = null
}
