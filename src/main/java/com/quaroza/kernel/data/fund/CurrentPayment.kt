/*
 * Describes the current payment method, either a PRIME account or a BANKCARD, matched
 * case-insensitively. Its label comes from the account string resource or from the linked card's
 * name.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

class CurrentPayment {
    val method = ""
    var bankCard: PaymentBankCard? = null
        private set

    val isPrimeAccount: Boolean
        get() = "PRIME".equals(method, ignoreCase = true)

    val isBankCard: Boolean
        get() = "BANKCARD".equals(method, ignoreCase = true)

    /**
     * A missing bank card counts as linked, so this returns false.
     */
    val isBankCardUnlinked: Boolean
        get() = bankCard?.unlinked ?: false

    val methodString: String
        get() = when {
            isPrimeAccount -> ResourceUtil.getString(R.string.mobile_comm_common_prime_account)
            else -> bankCard?.getBankCardNameString() ?: ""
        }
}
