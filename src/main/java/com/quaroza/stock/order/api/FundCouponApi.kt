package com.quaroza.stock.order.api

import com.quaroza.kernel.data.fund.CouponRebate
import com.quaroza.kernel.data.fund.FundCouponData
import com.quaroza.kernel.retrofit.QueryParameter
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.GET
import retrofit2.http.Query

/** The coupons (fund voucher, yield voucher) used by a fund order, on the fund mall server. */
interface FundCouponApi {

    /** The coupons of the fund order [orderId], with the reason of each one that failed. */
    @GET("/v2/fund/coupon/order")
    fun getOrderCouponInfo(@Query("orderId") orderId: String): CompletableFuture<FundCouponData<OrderCouponInfo>>

    /** Coupons of one order: each voucher, and messages of the coupons that could not be applied. */
    class OrderCouponInfo {
        var fundVoucher: VoucherInfo? = null
        var yieldVoucher: VoucherInfo? = null
        var failMsg: List<String>? = null
    }

    /** One voucher of an order: the rebate it gives, or why it failed. */
    class VoucherInfo {
        var coupon: CouponRebate? = null
        var failMsg: String? = null
    }

    companion object : FundCouponApi by RetrofitService.invoke<FundCouponApi>({ HostProvider() }, RetrofitService.Config().apply {
        queryParameter = listOf(QueryParameter("license") { LicenseProvider() })
    })
}
