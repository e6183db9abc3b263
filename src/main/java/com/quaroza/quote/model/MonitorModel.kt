/*
 * Declares the Retrofit endpoints for watch alerts on stocks: reading and updating one symbol's
 * alert, updating a batch, and paging through every alert in a market. Each call returns a
 * CompletableFuture with the parsed response. The companion object implements the interface by
 * delegating to one instance built when it is first initialised, and callers invoke the methods on
 * the interface name. The instance sends its requests through a call factory made from monitorHost
 * with no extra query parameter. In debug builds a mock manager may supply that instance.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.AllMonitorsData
import com.quaroza.quote.data.MonitorResponse
import com.quaroza.quote.data.MonitorsRequestItem
import com.quaroza.quote.data.POSTRequestBody
import java8.util.concurrent.CompletableFuture
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MonitorModel{
    @GET("/v1/stock/alerts/watch/{symbol}")
    fun getWatchDetail(@Path("symbol") symbol: String): CompletableFuture<MonitorResponse>

    /**
     * The batch update wraps the items in a POSTRequestBody and answers with the full alert set.
     * The per-symbol POST below takes one bare item and answers with a single MonitorData.
     */
    @POST("/v1/stock/alerts/watch")
    fun updateAllWatchDetail(@Body params: POSTRequestBody<MonitorsRequestItem>): CompletableFuture<AllMonitorsData>

    @POST("/v1/stock/alerts/watch/{symbol}")
    fun updateWatchDetail(@Path("symbol") symbol: String, @Body params: MonitorsRequestItem): CompletableFuture<com.quaroza.quote.data.MonitorData>

    /**
     * Unless the caller passes them, page and size default to 0 and 20. Paging relies on the
     * server's reading of these two values.
     */
    @GET("/v1/stock/alerts/watch/market/{market}")
    fun getAllWatchDetail(@Path("market") market: String,
                          @Query("page", encoded = false) page: Int = 0,
                          @Query("size", encoded = false) size: Int = 20): CompletableFuture<AllMonitorsData>

    /**
     * The Gson converter is the only converter factory here, so every request and response body
     * must be something Gson can map.
     */
    companion object: MonitorModel by run({
        val getHost = monitorHost
        val instanceBuilder: () -> MonitorModel = {
            Retrofit.Builder().baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, null))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                .build()
                .create(MonitorModel::class.java)
        }
        // In debug builds a mock service may stand in for the real one
        val service = if (Volatiles.isDebugMode()) {
            // If there is no mock manager, or it returns null, a real instance is built, so a
            // service always exists.
            MockServiceManager.mockServiceManager?.getService(MonitorModel::class.java, instanceBuilder) ?: instanceBuilder()
        } else {
            instanceBuilder()
        }
        service
    })
}
