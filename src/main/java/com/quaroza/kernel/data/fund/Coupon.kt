/*
 * Holds one coupon and maps its couponType to a display label, to the type code sent with an order
 * and to the type code used on H5 pages. isYieldVoucher and isFundVoucher match the type
 * case-insensitively, and typeString, typeForTrade and typeForH5 each branch on them, checking the
 * yield case first.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

class Coupon {
    var couponId = 0L

    var couponType = ""

    var awardId = 0L
    var couponStartTime = 0L
    var couponEndTime = 0L
    var couponName = ""
    var couponStatus = ""

    var threshold = 0.0

    val typeString: String
        get() = when {
            isYieldVoucher -> ResourceUtil.getString(R.string.mobile_comm_common_yield_coupon)
            isFundVoucher -> ResourceUtil.getString(R.string.mobile_comm_common_cash_voucher)
            else -> ResourceUtil.getString(R.string.common_22)
        }

    /**
     * 下单时使用的券类型
     */
    val typeForTrade: String
        get() = when {
            isYieldVoucher -> "YIELD_COUPON"
            // Fund vouchers go to trading as ORDER_REBATE. A type that matches neither check
            // passes through unchanged, so "abc" stays "abc".
            isFundVoucher -> "ORDER_REBATE"
            else -> couponType
        }

    /**
     * h5页面上使用的券类型
     */
    val typeForH5: String
        get() = when {
            isYieldVoucher -> "yield_voucher"
            // For H5, fund vouchers map to stock_voucher, not fund_voucher.
            isFundVoucher -> "stock_voucher"
            else -> couponType
        }

    val isYieldVoucher: Boolean
        get() = "yield_voucher".equals(couponType, ignoreCase = true) || "YIELD_COUPON".equals(couponType, ignoreCase = true)

    val isFundVoucher: Boolean
        get() = "fund_voucher".equals(couponType, ignoreCase = true) || "FUND_VOUCHER".equals(couponType, ignoreCase = true)

    /**
     * Joins the formatted start and end timestamps with a hyphen, as start-end.
     */
    val validPeriod: String
        get() = "${TimeUtil.toFullTime(couponStartTime)}-${TimeUtil.toFullTime(couponEndTime)}"

    val thresholdString: String
        get() {
            return NumberUtil.formatNumber(threshold, 2)
        }

}
