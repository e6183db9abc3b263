/*
 * Holds one fund order's fields and turns them into display strings, labels and a color for order
 * views. The status and action checks at the end of the class are case-insensitive, and they
 * decide which quantities are shown. Filled orders show both shares and filled amount. Canceled or
 * pending orders show shares only for non-buys and filled amount only for buys. NaN in upfrontFee
 * and reqCashAmount marks an absent value, so callers test the has- methods before formatting.
 * Fields are mutable with empty or zero defaults, so every getter copes with an unset order.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

import kotlin.math.roundToLong

class FundOrder {
    /**
     * The when blocks in getActionString and getActionColor match these action codes exactly, but
     * isBuy and isDividend ignore case.
     */
    companion object {
        const val ACTION_BUY = "BUY"
        const val ACTION_SELL = "SELL"
        const val ACTION_DIVIDEND = "DIVIDEND"
    }
    
    /** 订单id */
    var id: String = ""
    /** 基金代码 */
    var symbol: String = ""
    /** 货币 */
    var currency: String = ""
    /** 基金简称 */
    var name: String = ""
    /**
     * 操作
     * @see ACTION_BUY
     * @see ACTION_SELL
     * @see ACTION_DIVIDEND
     */
    var action: String = ""
    /** 成交净值 */
    var avgNav: Double = 0.0
    /**
     * 成交净值
     * (现使用此字段展示成交净值)
     */
    var avgNavStr: String = ""
    /** 状态 */
    var status: String = ""
    /** 状态描述 */
    var statusDesc: String = ""
    /** 份额 */
    var shares: Double = 0.0
    /** 份额精度, 需要用[shares] */
    var sharesScale: Int = 0
    /** 委托金额 */
    var amount: Double = 0.0
    /** 成交金额 */
    var filledAmount: Double = 0.0
    /** 下单时间 */
    var time: Long = 0L
    /** 订单生命周期中, 最近一次状态更新的时间 */
    var statusUpdateAt: Long = 0L
    /** 是否可以取消 */
    var canCancel: Boolean = false
    /** 状态错误信息 */
    var message: String = ""
    /** 委托标签组别 */
    var attrs: List<String> = emptyList()
    /** 特殊基金信息 */
    var payment: CurrentPayment? = null
    /** 佣金 */
    var commission: Double = 0.0
    /**
     * Added to commission and any upfront fee in getTotalCommissionString.
     */
    var gst: Double = 0.0

    /** 返佣列表 */
    var rebates: List<FundRebate> = emptyList()

    /**
     * 前端费
     * - nan表示无
     */
    var upfrontFee: Double = Double.NaN
    /**
     * 申赎所需资金
     * - nan表示无
     */
    var reqCashAmount: Double = Double.NaN


    /**
     * Prefers name, then the symbol without its region suffix, else an empty string.
     */
    fun getNameOrCode(): String {
        return when {
            !name.isNullOrEmpty() -> {
                name
            }
            !symbol.isNullOrEmpty() -> {
                getCode()
            }
            else -> ""
        }
    }

    /** 去掉区域后的基金代码 */
    fun getCode(): String {
        // Keeps the text before the first dot, or the whole symbol if it has no dot; for example,
        // "ABC.SG" gives "ABC" and "ABC" stays "ABC".
        return symbol.substringBefore(".", symbol)
    }

    /**
     * Each attribute flag is an exact, case-sensitive match against the tags in attrs, so an empty
     * list makes every flag false.
     */
    fun isAutoSweep(): Boolean {
        return attrs.contains("AUTO_SWEEP")
    }

    fun isRsp(): Boolean {
        return attrs.contains("REGULAR_SAVINGS_PLAN")
    }

    fun isCoupon(): Boolean {
        return attrs.contains("COUPON")
    }

    fun isMgmtFee(): Boolean {
        return attrs.contains("ACCOUNT_MANAGEMENT_FEE")
    }

    fun isPerformanceFee(): Boolean {
        return attrs.contains("PERFORMANCE_FEE")
    }



    fun getRegion(): Region {
        return Currency.getRegionByCurrencyName(currency)
    }

    fun getActionString(): String {
        return when (action) {
            ACTION_BUY -> ResourceUtil.getString(R.string.mobile_comm_common_subscribe)
            ACTION_SELL -> ResourceUtil.getString(R.string.mobile_comm_common_redeem)
            ACTION_DIVIDEND -> ResourceUtil.getString(R.string.common_auto_dividends)
            else -> ResourceUtil.getString(R.string.common_22)
        }
    }

    /**
     * Buy maps to 1.0, sell to -1.0 and any other action, dividends included, to 0.0 before the
     * color lookup.
     */
    fun getActionColor(): Int {
        return ColorConfigs.getColor(when (action) {
            ACTION_BUY -> 1.0
            ACTION_SELL -> -1.0
            else -> 0.0
        })
    }

    /**
     * False while reqCashAmount still holds its NaN default.
     */
    fun hasReqCashAmount() = !reqCashAmount.isNaN()

    fun getReqCashAmountString(): String {
        return NumberUtil.formatNumber(reqCashAmount, 2)
    }

    fun getAmountString(): String {
        return NumberUtil.formatPrice(amount, 2)
    }
    /**
     * 显示条件顺序
     * - 金额
     * - 份额
     * - "--"
     */
    fun getAmountOrDividendString(): String {
        // Amount wins whenever it is non-zero, even if shares are also set. With amount 0, shares
        // 12.6 and scale 0, the result is "13" plus a space and the units label. When both are
        // zero, the result is "--".
        return when {
            amount != 0.0 -> {
                NumberUtil.formatPrice(amount, 2) + " $currency"
            }
            shares != 0.0 -> {
                (if (sharesScale == 0) {
                    shares.roundToLong().toString()
                } else {
                    NumberUtil.priceToString(shares, sharesScale)
                }) + " " + ResourceUtil.getString(R.string.common_units)
            }
            else -> {
                "--"
            }
        }
    }

    fun hasUpfrontFee() = !upfrontFee.isNaN()

    fun getUpfrontFeeString(): String {
        return NumberUtil.formatNumber(upfrontFee, 2)
    }

    fun getCommissionString(): String {
        return NumberUtil.formatNumber(commission, 2)
    }
    fun getGstString(): String {
        return NumberUtil.formatNumber(gst, 2)
    }
    fun getTotalCommissionString(): String {
        // A missing (NaN) upfront fee counts as zero so the sum cannot become NaN; for example,
        // commission 1.5, gst 0.1 and no fee give 1.6 before formatting.
        var upfrontF:Double = if (hasUpfrontFee()) upfrontFee else 0.0
        return NumberUtil.formatNumber(commission + upfrontF + gst, 2)
    }
    
    fun getAvgNavString(): String {
        return when {
            TextUtils.isEmpty(avgNavStr) -> ResourceUtil.getString(R.string.common_22)
            else -> avgNavStr
        }
    }

    /**
     * Shares appear for filled orders and for non-buy orders that are canceled or still PendingNew
     * or New. A pending sell therefore shows its shares, while a pending buy shows the common_22
     * string.
     */
    fun getSharesString(): String {
        return when {
            isFilled() -> {
                if (sharesScale == 0) {
                    shares.roundToLong().toString()
                } else {
                    NumberUtil.priceToString(shares, sharesScale)
                }
            }
            !isBuy() && (isCanceled() || isWaitingConfirmed()) -> {
                if (sharesScale == 0) {
                    shares.roundToLong().toString()
                } else {
                    NumberUtil.priceToString(shares, sharesScale)
                }
            }
            else -> ResourceUtil.getString(R.string.common_22)
        }
    }

    /**
     * Mirrors getSharesString for buys: filled amount shows for filled orders and for buys that
     * are canceled or pending, otherwise common_22.
     */
    fun getFilledAmountString(): String {
        return when {
            isFilled() -> {
                NumberUtil.formatPrice(filledAmount, 2)
            }
            isBuy() && (isCanceled() || isWaitingConfirmed()) -> {
                NumberUtil.formatPrice(filledAmount, 2)
            }
            else -> ResourceUtil.getString(R.string.common_22)
        }
    }

    fun getTimeString(): String {
        return TimeUtil.toString(time, "yyyy/MM/dd HH:mm")
    }

    fun getStatusString(): String {
        return if (!TextUtils.isEmpty(statusDesc)) {
            statusDesc
        } else {
            ResourceUtil.getString(R.string.common_22)
        }
    }
    
    /**
     * Matches status exactly, unlike the case-insensitive checks below; Rejected and Expired share
     * the failed-time label.
     */
    fun getStatusUpdateTimeNameString(): String {
        return when (status) {
            "Rejected" -> ResourceUtil.getString(R.string.common_failed_time)
            "Canceled" -> ResourceUtil.getString(R.string.common_canceled_time)
            "Expired" -> ResourceUtil.getString(R.string.common_failed_time)
            "Filled" -> ResourceUtil.getString(R.string.common_filled_time_2)
            else -> ResourceUtil.getString(R.string.empty)
        }
    }

    /**
     * These case-insensitive status and action checks drive the share and filled-amount getters
     * above.
     */
    fun isFilled() = "Filled".equals(status, true)
    fun isCanceled() = "Canceled".equals(status, true)
    fun isBuy() = ACTION_BUY.equals(action, true)
    fun isDividend() = ACTION_DIVIDEND.equals(action, true)
    fun isWaitingConfirmed() = "PendingNew".equals(status, true) || "New".equals(status, true)
}
