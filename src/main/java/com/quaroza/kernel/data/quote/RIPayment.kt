/*
 * Records the chosen payment method; paymentMethod yields "prime" for a balance payment or a
 * missing card, else the card's id.
 */
package com.quaroza.kernel.data.quote

class RIPayment {
    /**
     * 支付类型 prime/bankcard
     */
    var method: String = ""

    /**
     * 当前绑定的银行卡的信息
     */
    var bankCard: BankCard? = null

    val isPrimePayment: Boolean
        get() = "prime".equals(method, ignoreCase = true)

    val paymentMethod: String
        get() = if (isPrimePayment) "prime" else (bankCard?.bankCardId ?: "prime")
}
