/*
 * Declares the Retrofit endpoint that fetches a region's home-page stocks, and lets callers use
 * the interface name itself as the service. The companion object implements the interface by
 * delegating to one instance that is built once, when the companion is first initialised. That
 * instance routes its requests through a call factory made from marketHost and the config's query
 * parameter. In debug builds a mock manager may supply the service instead.
 */
package com.quaroza.quote.model

import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RegionFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.HomeStockResponse
import java8.util.concurrent.CompletableFuture
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketModelKt {

    /**
     * The region fills the path segment; delay is always sent as a query parameter and is false
     * unless the caller passes true.
     */
    @GET("{region}/home/stocks")
    fun getHomeStocks(@Path("region") region: Region, @Query("delay") delay: Boolean = false): CompletableFuture<HomeStockResponse>

    companion object: MarketModelKt by run({
        val getHost = marketHost
        val config = RetrofitService.Config().apply {
            this.converterFactory = RegionFactory()
        }
        // Retrofit tries converter factories in the order they were added, so the Gson converter
        // gets the first chance at each type and RegionFactory only sees what Gson declines.
        val instanceBuilder: () -> MarketModelKt = {
            val builder = Retrofit.Builder().baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
            config?.converterFactory?.let { builder.addConverterFactory(it) }
            builder.build().create(MarketModelKt::class.java)
        }
        // In debug builds a mock service may stand in for the real one
        val service = if (Volatiles.isDebugMode()) {
            // If there is no mock manager, or it returns null, a real instance is built, so debug
            // builds always end up with a working service.
            MockServiceManager.mockServiceManager?.getService(MarketModelKt::class.java, instanceBuilder) ?: instanceBuilder()
        } else {
            instanceBuilder()
        }
        service
    })
}
