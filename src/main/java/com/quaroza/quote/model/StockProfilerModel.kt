/*
 * Declares two profiler endpoints, each returning a CompletableFuture, and exposes a ready-made
 * implementation through the companion object. Calls go straight through the companion, for
 * example StockProfilerModel.getStockFundamentalProfiler(symbol, market). The companion delegates
 * to a Retrofit proxy built once on initialization, or in debug mode to a mock service when one is
 * available.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles

import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.FundamentalProfilerResponse
import com.quaroza.quote.data.TechnicalProfilerResponse

import java8.util.concurrent.CompletableFuture

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface StockProfilerModel {

    /**
     * Paths start with "/", so Retrofit resolves them from the host root. Symbol and market become
     * query parameters, as in /profiler/fundamental?symbol=S&market=M.
     */
    @GET("/profiler/fundamental")
    fun getStockFundamentalProfiler(@Query("symbol") symbol: String,
                                    @Query("market") market: String): CompletableFuture<FundamentalProfilerResponse>

    @GET("/profiler/technical")
    fun getStockTechnicalProfiler(@Query("symbol") symbol: String,
                                  @Query("market") market: String): CompletableFuture<TechnicalProfilerResponse>

    companion object : StockProfilerModel by run({
        val getHost: () -> String = { StockProfilerHost() }
        // Retrofit tries call adapter factories in the order they are added, so the Java8 factory
        // is consulted before the coroutine one.
        val instanceBuilder: () -> StockProfilerModel = {
            Retrofit.Builder().baseUrl("http://x")
                    .callFactory(RetrofitService.CallFactory(getHost, null))
                    .addCallAdapterFactory(Java8CallAdapterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                    .build()
                    .create(StockProfilerModel::class.java)
        }
        // In debug builds a mock service may replace the real one
        if (Volatiles.isDebugMode()) {
            // If no mock manager exists, or it returns null, the real Retrofit proxy is used.
            MockServiceManager.mockServiceManager?.getService(StockProfilerModel::class.java, instanceBuilder)
                    ?: instanceBuilder()
        } else {
            instanceBuilder()
        }
    })
}
