/*
 * Holds a user's payment options, an optional balance and bound bank cards, keyed by "prime" or a
 * card's bankCardId when counting methods or looking up a method's currency.
 */
package com.quaroza.kernel.data.quote

import android.text.TextUtils
import base.stock.tools.data.CollectionUtil

class Payment {
    /**
     * 是否支持银行卡支付
     */
    var bankSupport = false
        private set

    /**
     * 余额信息
     */
    var prime: Prime? = null
        private set

    /**
     * 用户绑定的银行卡序列
     */
    val bankCards: List<BankCard> = listOf()

    /**
     * 获取用户可用的支付方式的数量
     */
    val paymentMethodNum: Int
        get() {
            // Example: a balance plus two cards gives 3.
            var num = 0
            if (prime != null) {
                num += 1
            }
            if (!CollectionUtil.isEmpty(bankCards)) {
                num += bankCards.size
            }
            return num
        }

    /**
     * 根据不同的支付方式获取对应币种
     *
     * @param method 支付方式
     */
    fun getSelectedPaymentCurrency(method: String?): String? {
        if (TextUtils.isEmpty(method)) {
            return ""
        }
        //prime
        if ("prime" == method) {
            return prime?.currency
        }
        //银行卡
        val card = bankCards.firstOrNull { it.bankCardId == method } ?: return null
        // Returns the currency of the card's first non-null limit, or null if there is none.
        return card.limits?.firstOrNull { it != null }?.currency
    }
}
