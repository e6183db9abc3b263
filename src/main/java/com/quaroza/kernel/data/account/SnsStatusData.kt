package com.quaroza.kernel.data.account

/**
 * The payload of the account's social-login binding query: which platforms are bound.
 */
class SnsStatusData {
    var snsStatus: SnsStatus? = null
}
