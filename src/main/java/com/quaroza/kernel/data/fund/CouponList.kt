/*
 * Groups coupons that Gson fills from the fund_voucher and yield_voucher keys. For each list it
 * can pick the first coupon whose threshold the input amount reaches.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.data.CollectionUtil

import com.google.gson.annotations.SerializedName

class CouponList {
    @SerializedName("fund_voucher")
    var fundVoucherList: List<Coupon> = emptyList()

    @SerializedName("yield_voucher")
    var yieldVoucherList: List<Coupon> = emptyList()

    fun hasData(): Boolean = !CollectionUtil.isEmpty(fundVoucherList) || !CollectionUtil.isEmpty(yieldVoucherList)

    fun getUsefulFundVoucher(input: Double): Coupon? {
        // The pick follows list order, not the highest threshold. With thresholds [500, 100] and
        // input 600 it returns the 500 coupon, and input 50 gives null.
        return fundVoucherList.firstOrNull {
            it.threshold <= input
        }
    }

    fun getUsefulYieldVoucher(input: Double): Coupon? {
        return yieldVoucherList.firstOrNull {
            it.threshold <= input
        }
    }

    fun getAllCoupons(): List<Coupon> {
        val allList = mutableListOf<Coupon>()
        if (!CollectionUtil.isEmpty(fundVoucherList)) {
            allList.addAll(fundVoucherList)
        }
        if (!CollectionUtil.isEmpty(yieldVoucherList)) {
            allList.addAll(yieldVoucherList)
        }
        return allList
    }
}
