/*
 * Holds one recurring investment plan's details and turns them into display text. The payment
 * method is resolved by matching the current payment against the options in the requirement, and
 * the prime account is preferred. The status value feeds canCancel, which then picks between the
 * next-payment-date text and the terminated text.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.quaroza.tigerkernel.R

class RspDetailInfo {

    val code = ""
    val name = ""
    val currency = ""  // 定期定额申购金额币种
    val tradeCurrency = ""  // 交易币种
    var totalAmount: Double = 0.toDouble()  // 累计定投金额
        private set
    val period = ""
    var periodValue: Int = 0
        private set
    var periodDesc: String? = null       // 气泡说明
        private set
    val type = ""
    var amount: Double = 0.toDouble()  // 下期定额申购金额
        private set
    var nextTradeDate: Long = 0
        private set
    var payment: CurrentPayment? = null
        private set
    var tspId: Long = 0
        private set
    var requirement: RspRequirement? = null
        private set
    var status: Int = 0
        private set
    var id: Long = 0
        private set
    var productId: Int = 0
        private set
    var succCount: Int = 0
        private set

    /**
     * A null payment or a prime-account payment yields the requirement's prime method. Otherwise
     * it yields the bank card whose bankCardId equals the current one, or null when none matches
     * or requirement is absent.
     */
    val paymentMethodByCurrentPayment: PaymentMethod?
        get() = if (payment == null) {
            requirement?.payment?.prime
        } else if (payment?.isPrimeAccount!!) {
            requirement?.payment?.prime
        } else {
            requirement?.payment?.bankCards?.find { it.bankCardId == payment?.bankCard?.bankCardId }
        }

    /**
     * The currency match ignores case, so a card payment in usd with trade currency USD is not
     * auto-converted.
     */
    val isAutoConverted: Boolean
        get() = payment != null && payment?.isBankCard!! && !currency.equals(tradeCurrency, true)

    val isTsp: Boolean
        get() = "TSP".equals(type, ignoreCase = true)

    // status 0 means the plan is terminated
    fun canCancel(): Boolean {
        return status != 0
    }

    fun getTotalAmountString(): String {
        return NumberUtil.doubleToString(totalAmount)
    }

    fun getAmountString(separateThousands: Boolean = true): String{
        return NumberUtil.formatNumber(amount, 2, 2, separateThousands)
    }

    fun getPeriodString(): String {
        return periodDesc?: "--"
    }

    val rspTransferInString: String
        get() = if (payment?.isPrimeAccount == true) {
            ResourceUtil.getString(R.string.common_transfer_in) + " " + NumberUtil.formatPrice(amount, 2) + " " + currency
        } else {
            ResourceUtil.getString(R.string.mobile_comm_common_deposit) + " " + NumberUtil.formatPrice(amount, 2) + " " + currency
        }

    val nextTradeDateString: String
        get() = if (canCancel()) ResourceUtil.getString(R.string.common_next_payment_date_s_shares, TimeUtil.toDateWithDash(nextTradeDate)) else ResourceUtil.getString(R.string.common_terminated)
}
