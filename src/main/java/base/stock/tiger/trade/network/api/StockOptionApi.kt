/*
 * Declares three Retrofit endpoints for option data: two parameterless GETs and a POST that takes
 * a request body. Each returns a CompletableFuture, and the companion object delegates to the
 * service RetrofitService builds against StockOptionApiHost, so calls go through StockOptionApi
 * directly.
 */
package base.stock.tiger.trade.network.api

import base.stock.tiger.trade.data.option.OptionMVPSymbolResponse
import base.stock.tiger.trade.data.option.OptionScreenerResponse
import base.stock.tiger.trade.data.option.OptionStrategyRequest
import base.stock.tiger.trade.data.option.OptionStrategyResponse
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface StockOptionApi {

    @GET("/option/symbol")
    fun getOptionMVPSymbol(): CompletableFuture<OptionMVPSymbolResponse>

    @GET("/option/option_screener_configuration")
    fun getOptionScreenerConfiguration(): CompletableFuture<OptionScreenerResponse>

    /**
     * If null is passed as the body, Retrofit throws IllegalArgumentException instead of sending
     * the request.
     */
    @POST("/option/recommend_v2")
    fun getOptionStrategies(
        @Body request: OptionStrategyRequest?
    ): CompletableFuture<OptionStrategyResponse>

    // Delegates to the Retrofit-built service (or a mock service in debug mode)
    companion object : StockOptionApi by RetrofitService.invoke<StockOptionApi>(
        getHost = { StockOptionApiHost }
    )
}
