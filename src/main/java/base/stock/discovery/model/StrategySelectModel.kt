/*
 * Declares the HTTP API for trading strategies: equity curve, detail, positions, subscribe and
 * unsubscribe, trade and selection history, and a paged strategy list. The companion object
 * delegates the interface to a RetrofitService given a lambda that reads the host from HostConfig,
 * so callers write StrategySelectModel.getStrategies(). Each call returns a java8.util
 * CompletableFuture.
 */
package base.stock.discovery.model

import base.stock.config.HostConfig
import base.stock.discovery.data.StrategiesResponse
import base.stock.discovery.data.StrategyCurveResponse
import base.stock.discovery.data.StrategyDetailResponse
import base.stock.discovery.data.StrategyOpsHistoryResponse
import base.stock.discovery.data.StrategyPositionsResponse
import base.stock.discovery.data.StrategyProfitOpsResponse
import base.stock.discovery.data.StrategySubscribeResponse

import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface StrategySelectModel {

    // Shared Retrofit-backed instance; in debug mode a mock service may replace it.
    companion object : StrategySelectModel by RetrofitService({ HostConfig.getStrategyHost() })

    /**
     * Kotlin fills in default arguments such as market "US" at the call site, so Retrofit always
     * receives a concrete value.
     */
    @GET("/v1/strategies/detail/curve")
    fun getStrategyCurve(@Query("code") code: String, @Query("market") market: String = "US"): CompletableFuture<StrategyCurveResponse>

    @GET("/v2/strategies/detail")
    fun getStrategyDetail(@Query("code") strategyName: String, @Query("market") market: String = "US"): CompletableFuture<StrategyDetailResponse>

    @GET("/v1/strategies/positions")
    fun getStrategyPositions(@Query("code") code: String, @Query("market") market: String = "US"): CompletableFuture<StrategyPositionsResponse>

    @POST("/v1/strategies/subscribe")
    fun subscribeStrategy(@Query("code") code: String): CompletableFuture<StrategySubscribeResponse>

    /**
     * Unsubscribe mirrors subscribe, differing only in the HTTP verb.
     */
    @DELETE("/v1/strategies/unsubscribe")
    fun unsubscribeStrategy(@Query("code") code: String): CompletableFuture<StrategySubscribeResponse>

    @GET("/v1/strategies/trades")
    fun getStrategyProfitOpsHistory(@Query("market") market: String = "US",
                                    @Query("code") strategyName: String,
                                    @Query("pageNum") page: Int = 1 ): CompletableFuture<StrategyProfitOpsResponse>

    @GET("/v1/strategies/selected")
    fun getStrategyOpsHistory(@Query("market") market: String = "US",
                              @Query("code") strategyName: String,
                              @Query("pageNum") page: Int = 1): CompletableFuture<StrategyOpsHistoryResponse>

    @GET("/v2/strategies")
    fun getStrategies( @Query("market") market: String = "US",  @Query("pageNum") page: Int = 1, @Query("pageSize") pageSize: Int? = null ): CompletableFuture<StrategiesResponse>
}
