/*
 * Declares the fund order endpoints as a Retrofit interface whose companion object is itself a
 * working implementation, so callers can write FundOrderApi.getOrderList(...) without holding an
 * instance. Cancel and detail return CompletableFuture results, while the paged list is a suspend
 * call that returns ResponseData200. Hosts come from HostProvider and every request gets a
 * "license" query parameter.
 */
package com.quaroza.stock.order.api

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.fund.FundMallData
import com.quaroza.kernel.data.fund.FundOrder
import com.quaroza.kernel.data.fund.FundOrderListData
import com.quaroza.kernel.retrofit.QueryParameter
import com.quaroza.kernel.retrofit.ResponseData200
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Default arguments are evaluated on each call, so cancelOrder reads the trade token from
 * KernelService at call time unless the caller passes one.
 */
interface FundOrderApi {

    /**
     * /v2/fund/trade/cancel/{id}
     */
    @DELETE("/v2/fund/trade/cancel/{id}")
    fun cancelOrder(
            @Path("id") id: String = "",
            @Header("TradeToken") contentRange: String = KernelService.getTradeService().tradeAuthHeaderString): CompletableFuture<FundMallData<Unit>>

    /**
     * /v2/fund/orders/{id}
     *
     * 获取基金订单详情
     */
    @GET("/v2/fund/orders/{id}")
    fun getOrderDetail(@Path("id") id: String = ""): CompletableFuture<FundMallData<FundOrder>>

    /**
     * /v3/fund/orders
     *
     * Get order list.
     */
    @GET("/v3/fund/orders")
    suspend fun getOrderList(
            @Query("pageNum") pageNum: Int = 1,
            @Query("pageSize") pageSize: Int = 10,
            @Query("orderStatus") status: String? = null,
            @Query("side") side: String? = null,
            @Query("searchExpr") search: String? = null,
            @Query("sinceDate") sinceDate: Long? = null,
            @Query("toDate") toDate: Long? = null,
            @Query("portfolioId") portfolioId: Long? = null
    ): ResponseData200<FundOrderListData>

    /**
     * The companion delegates every method to the proxy that RetrofitService builds when the
     * companion is first initialised.
     */
    companion object : FundOrderApi by RetrofitService.invoke<FundOrderApi>({ HostProvider() }, RetrofitService.Config().apply {
        // The license value is supplied through a lambda that constructs a LicenseProvider rather
        // than through a fixed string.
        queryParameter = listOf(QueryParameter("license") { LicenseProvider() })
    })

}
