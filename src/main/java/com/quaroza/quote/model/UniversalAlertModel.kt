/*
 * Declares the stock alert endpoint and exposes an implementation through the companion object, so
 * calls go directly through UniversalAlertModel. The implementation is built once when the
 * companion is initialized. It is a Retrofit proxy with a host supplier and Gson conversion, or a
 * mock service in debug mode if one is provided.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles

import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.AlertQuote

import java8.util.concurrent.CompletableFuture

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UniversalAlertModel {

    /**
     * Market and symbol fill the path segments, which Retrofit URL-encodes, and page and size are
     * appended as queries. For example, market M, symbol S, page 1 and size 20 give
     * /v1/stock/alerts/M/S?page=1&size=20.
     */
    @GET("/v1/stock/alerts/{market}/{symbol}")
    fun getQuoteAlert(@Path("market") market: String, @Path("symbol") symbol: String,
                      @Query("page") page: Int, @Query("size") size: Int): CompletableFuture<ResponseData<AlertQuote>>

    companion object : UniversalAlertModel by run({
        val getHost: () -> String = { UniversalAlertHost() }
        // Retrofit.Builder.build() throws without a base URL, so one is always set here.
        val instanceBuilder: () -> UniversalAlertModel = {
            Retrofit.Builder().baseUrl("http://x")
                    .callFactory(RetrofitService.CallFactory(getHost, null))
                    .addCallAdapterFactory(Java8CallAdapterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                    .build()
                    .create(UniversalAlertModel::class.java)
        }
        // In debug builds a mock service may replace the real one
        if (Volatiles.isDebugMode()) {
            // The mock manager receives the builder and may return null, in which case the real
            // proxy is built.
            MockServiceManager.mockServiceManager?.getService(UniversalAlertModel::class.java, instanceBuilder)
                    ?: instanceBuilder()
        } else {
            instanceBuilder()
        }
    })
}
