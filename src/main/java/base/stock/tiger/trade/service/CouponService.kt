package base.stock.tiger.trade.service

import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsResponse
import base.stock.tiger.trade.data.omnibus.AutoInvestCouponsUsageResponse
import base.stock.tiger.trade.data.omnibus.CouponCardListParam
import base.stock.tiger.trade.data.omnibus.CouponCardListResponse
import base.stock.tiger.trade.data.omnibus.InvestCouponsParam
import base.stock.tiger.trade.data.omnibus.InvestCouponsUsageParam
import base.stock.tiger.trade.data.omnibus.MaxDiscountCardResponse
import base.stock.tiger.trade.data.omnibus.OrderCouponCardParams
import base.stock.tiger.trade.data.omnibus.OrderCouponCardResponse
import base.stock.tiger.trade.network.api.MarketingApiHost

import com.quaroza.kernel.data.trade.TradeData
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import kotlinx.coroutines.Deferred

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Coupons (commission-free cards and stock vouchers) for orders and auto-invest plans.
 */
interface CouponService {

    /** The best combination of coupons for the order described by [params]. */
    @POST("/marketing/coupon/order/max_discount")
    fun getMaxDiscountCard(@Body params: CouponCardListParam): Deferred<TradeData<MaxDiscountCardResponse>>

    /** One page of the coupons of [category] usable for the order described by [params]. */
    @POST("/marketing/coupon/order/list")
    fun getDiscountCardList(
        @Query("category") category: String,
        @Query("page_size") pageSize: Int,
        @Query("page_num") pageNum: Int,
        @Body params: CouponCardListParam
    ): Deferred<TradeData<CouponCardListResponse>>

    /** The coupons applied to a placed order. */
    @POST("/marketing/coupon/order/used")
    fun getOrderCouponCard(@Body params: OrderCouponCardParams): Deferred<TradeData<OrderCouponCardResponse>>

    /** The coupons of [category] usable for an auto-invest plan. */
    @POST("/marketing/coupon/invest/list")
    fun investCoupons(
        @Query("category") category: String,
        @Body params: InvestCouponsParam
    ): CompletableFuture<TradeData<AutoInvestCouponsResponse>>

    /** The coupons an auto-invest plan holds, has used and let expire. */
    @POST("/marketing/coupon/invest/usage")
    fun investCouponsUsage(@Body params: InvestCouponsUsageParam): CompletableFuture<TradeData<AutoInvestCouponsUsageResponse>>

    // Delegates to the Retrofit-built service (or a mock service in debug mode)
    companion object : CouponService by RetrofitService.invoke<CouponService>(
        getHost = { MarketingApiHost }
    )
}
