/*
 * Base payment method whose defaults (zero bounds, Currency.NULL, counted as the prime account)
 * apply unless a subclass overrides them. save sends the choice to the fund service.
 */
package com.quaroza.kernel.data.fund

import base.stock.data.Currency

import com.quaroza.kernel.KernelService

open class PaymentMethod {

    /** 最小资金额度 */
    open fun getMinAmountValue(): Double {
        return 0.0
    }

    open fun getMaxAmount(): Double {
        return 0.0
    }

    open fun getCurrency(): Currency {
        return Currency.NULL
    }

    open fun isPrimeAccount(): Boolean {
        return true
    }

    open fun isBankCard(): Boolean {
        return false
    }

    /**
     * Only a PaymentBankCard also writes its bankCardId; other methods send just the prime flag.
     */
    open fun save() {
        KernelService.fundService.setRspUsingPrime(isPrimeAccount())
        (this as? PaymentBankCard)?.let {
            KernelService.fundService.setRspBankCardId(it.bankCardId)
        }
    }
}
