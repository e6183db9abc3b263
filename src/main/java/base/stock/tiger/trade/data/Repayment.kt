/*
 * Describes a conversion in which soldCurrency is sold to repay a debt in debtCurrency; the JSON
 * mapping also accepts the loan and payment key names. The repayment amount comes from debt or
 * from actualLoanAmount plus interest, depending on isOmnibus. The string helpers format amounts
 * rounded down and add currency detail names looked up from Currency.
 */
package base.stock.tiger.trade.data

import base.stock.data.Currency
import base.stock.tiger.trade.R
import base.stock.tools.GsonHelper
import base.stock.tools.JsonCompanion
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.formatPrice
import base.stock.tools.toJson

import com.google.gson.annotations.SerializedName

import java.math.RoundingMode

/**
 * Class: [Repayment]
 *
 * 用于展示币种卖出还款时需要的卖出币种、数量，购入币种、数量 [Repayment]
 */
data class Repayment(
    @SerializedName(value = "debtCurrency", alternate = ["loanCurrency"])
    val debtCurrency: String,
    @SerializedName(value = "debt", alternate = ["loanAmount"])
    val debt: Double,
    @SerializedName(value = "soldCurrency", alternate = ["paymentCurrency"])
    val soldCurrency: String,
    @SerializedName(value = "sold", alternate = ["paymentAmount"])
    val sold: Double,
    @SerializedName("commission")
    val commission: Double,
    val actualLoanAmount: Double,
    val accruedInterest: Double = Double.NaN
) {
    /**
     * 是否有足够的 [soldCurrency] 数量。true - 有足够的 [soldCurrency] 数量购买 [debtCurrency]
     */
    var hasEnoughPaymentAmount = true

    /**
     * 费用
     */
    var commissionByMargin: Double = -1.0

    /**
     * Looked up again on every access through Currency.getCurrencyByName, not stored.
     */
    private val debtCurrencyNameCN: String get() = Currency.getCurrencyByName(debtCurrency).detailName

    private val soldCurrencyNameCN: String get() = Currency.getCurrencyByName(soldCurrency).detailName

    fun getRepaymentOrderBrief(): String {
        return ResourceUtil.getString(
            R.string.common_sell_s_s_and_buy,
            sold.formatPrice(),
            soldCurrencyNameCN,
            debt.formatPrice(),
            debtCurrencyNameCN
        )
    }

    /**
     * isOmnibus 为 true 时为实际借款金额加应计利息（利息为 NaN 时按 0 计），否则为 [debt]
     */
    fun getRepaymentAmount(isOmnibus: Boolean): Double {
        // For example, with actualLoanAmount 100 and interest NaN the result is 100.0, and with
        // interest 1.5 it is 101.5. When isOmnibus is false, debt is returned unchanged.
        return if (isOmnibus) actualLoanAmount + (accruedInterest.let { if (it.isNaN()) 0.0 else it }) else debt
    }

    /**
     * 应还款金额（向下取整格式化）后接负债币种名称
     */
    fun getRepaymentAmountString(isOmnibus: Boolean): String {
        return "${NumberUtil.formatNumber(getRepaymentAmount(isOmnibus = isOmnibus), true, RoundingMode.DOWN)} ${debtCurrencyNameCN}"
    }

    fun getAmountOwedString(): String {
        return NumberUtil.formatNumber(this.actualLoanAmount, true, RoundingMode.DOWN)
    }

    fun getAccruedInterestString(): String {
        // accruedInterest defaults to NaN, and unlike getRepaymentAmount no zero substitution is
        // applied before formatting here.
        return NumberUtil.formatNumber(this.accruedInterest, true, RoundingMode.DOWN)
    }

    fun toJsonString(): String {
        return this.toJson()
    }

    /**
     * Reads nothing from the receiver. It parses json into a separate Repayment with GsonHelper.
     */
    fun fromJsonString(json: String): Repayment? {
        return GsonHelper.fromJson(json, Repayment::class.java)
    }

    /**
     * The companion object implements JsonCompanion with Repayment as its type argument.
     */
    companion object : JsonCompanion<Repayment>
}
