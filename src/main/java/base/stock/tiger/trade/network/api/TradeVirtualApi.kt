/*
 * Declares Retrofit endpoints for trading with a virtual account. The companion object is a ready
 * instance, so callers can write TradeVirtualApi.getOrderList(...) directly. It delegates every
 * call to one proxy, which TradeVirtualApiServiceBuilder.create builds when the companion is first
 * initialized. That proxy is configured with the query parameter __v_account__, whose value is
 * read through VirtualAccountCallFactory.getAccountGroup.
 */
package base.stock.tiger.trade.network.api

import base.stock.tiger.trade.data.AggregationAssetResponse
import base.stock.tiger.trade.data.LicenseSecTypes
import base.stock.tiger.trade.data.omnibus.OmnibusOrder

import com.quaroza.kernel.data.quote.OptionStrategyMarginRequest
import com.quaroza.kernel.data.quote.OptionStrategyMarginResponse
import com.quaroza.kernel.retrofit.QueryParameter
import com.quaroza.kernel.retrofit.ResponseDataOk
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface TradeVirtualApi {

  @GET("/license-ability")
  suspend fun getLicenseSupportSecTypes(): ResponseDataOk<LicenseSecTypes>

  @POST("/risk_navigator/margin")
  fun getOptionsStrategyMargin(@Body request: OptionStrategyMarginRequest): CompletableFuture<OptionStrategyMarginResponse>

  @GET("/portfolio/portfolio-aggregation-asset")
  fun getAggregationAsset(
    @Query("base_currency") currency: String?,
    @Query("asset_quote_type") assetQuoteType: String? = TradeApi.getQuoteType()
  ): CompletableFuture<AggregationAssetResponse>

  @GET("/orders")
  suspend fun getOrderList(
    @QueryMap(encoded = true) params: Map<String, @JvmSuppressWildcards Any>? = LinkedHashMap(),
  ): ResponseDataOk<List<OmnibusOrder>>

  @GET("/orders/count")
  suspend fun getOrderListCount(
    @QueryMap(encoded = true) params: Map<String, @JvmSuppressWildcards Any>? = LinkedHashMap(),
  ): ResponseDataOk<String>

  companion object : TradeVirtualApi by (TradeVirtualApiServiceBuilder.create(
    VirtualAccountCallFactory::getHost,
    RetrofitService.Config().apply {
      queryParameter = listOf(QueryParameter("__v_account__", VirtualAccountCallFactory::getAccountGroup))
    },
  ))
}
