/*
 * Declares a GET for futures home-market data as a list of JSON objects and a POST for futures
 * thumbnail charts, both returned as futures. The companion object delegates to a single
 * implementation from createFutureQuoteModel2. In debug mode that function prefers a mock from the
 * mock manager, and otherwise uses FutureQuoteModel2ServiceBuilder.
 */
package com.quaroza.quote.model

import base.stock.tools.Volatiles
import com.google.gson.JsonObject
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.ThumbChartRequestFuture
import com.quaroza.quote.data.ThumbChartResponseFuture
import java8.util.concurrent.CompletableFuture
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface FutureQuoteModel2 {

    @GET("/fut/v1/market")
    fun getFutureHomeData(): CompletableFuture<ResponseData<List<JsonObject>>>


    @POST("/fut/thumbnail")
    fun getThumbChartsFuture(@Body request: ThumbChartRequestFuture): CompletableFuture<ThumbChartResponseFuture>

    /**
     * The instance is built once, at companion initialisation, and every call made through
     * FutureQuoteModel2 goes to it.
     */
    companion object : FutureQuoteModel2 by createFutureQuoteModel2()
}

private fun createFutureQuoteModel2(): FutureQuoteModel2 {
    val getHost: () -> String = { FutureQuoteModel2Host().invoke() }
    val config: RetrofitService.Config? = null
    val instanceBuilder: () -> FutureQuoteModel2 = FutureQuoteModel2ServiceBuilder(getHost, config)
    // In debug builds a registered mock service takes precedence.
    val service = if (Volatiles.isDebugMode()) {
        // The builder is passed along so the manager can create a real instance itself; a null
        // result from either the manager or getService still falls back to the builder.
        MockServiceManager.mockServiceManager?.getService(FutureQuoteModel2::class.java, instanceBuilder)
            ?: instanceBuilder()
    } else {
        instanceBuilder()
    }
    // Throws ClassCastException if the object returned does not implement FutureQuoteModel2.
    return service as FutureQuoteModel2
}
