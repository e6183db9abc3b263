/*
 * Fetches basic data on open IPOs for the stream popups and narrows it to the IPO names a caller
 * asks for. The interface declares one Retrofit GET. Its companion object implements the same
 * interface by delegating to an instance built once by createStreamPopUpIpoInfoModel, so
 * getIpoInfos can be called on the type itself. getIpoInfo wraps that call in its own future and
 * turns unsuccessful or empty responses into an empty list instead of an error.
 */
package com.quaroza.material.model

import base.stock.tools.Volatiles
import base.stock.tools.GsonHelper
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.OpenIpo
import com.quaroza.kernel.data.quote.OpenIpoListResponse
import com.quaroza.kernel.data.quote.isSuccess
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService

import java8.util.concurrent.CompletableFuture

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

/**
 *  新股一码流 数据
 */
interface StreamPopUpIpoInfoModel {

    /**
     * With the defaults, a bare call sends markets=US,HK and status=OPEN, which asks for open IPOs
     * in both markets.
     */
    @GET("/ipos/basic")
    fun getIpoInfos(
        @Query("markets") markets: String = "US,HK",
        @Query("status") status: String = "OPEN",
    ): CompletableFuture<OpenIpoListResponse>


    /**
     * The delegate expression runs once, when the companion object is initialized, so every call
     * shares one service instance; in debug mode that instance may come from the mock manager.
     */
    companion object : StreamPopUpIpoInfoModel by createStreamPopUpIpoInfoModel() {
        fun getIpoInfo(ipoNames: List<String>): CompletableFuture<List<OpenIpo>> {
            val completableFuture = CompletableFuture<List<OpenIpo>>()
            // An empty name list completes at once with an empty list and sends no request.
            if (ipoNames.isEmpty()) {
                completableFuture.complete(emptyList())
                return completableFuture
            }

            // A set gives constant-time lookups in the filter below and collapses duplicate names.
            val nameSet = ipoNames.toSet()
            // whenComplete runs on both success and failure, so this callback alone decides how
            // the returned future completes.
            getIpoInfos().whenComplete { data, throwable ->
                if (data.isSuccess() && !CollectionUtil.isEmpty(data.data)) {
                    // The result keeps the server's order. For example, names [A, B] against a
                    // response holding A and C yield [A].
                    val list = data.data!!.filter { nameSet.contains(it.ipoName) }
                    completableFuture.complete(list)
                } else {
                    // An unsuccessful response or an empty data list completes with an empty list,
                    // so callers cannot tell "no match" from "request failed".
                    completableFuture.complete(emptyList())
                }
            }
            // This future is returned before the network call finishes; callers must chain on it.
            return completableFuture
        }
    }

}

// Builds the retrofit service; in debug mode the mock service manager may supply it instead
private fun createStreamPopUpIpoInfoModel(): StreamPopUpIpoInfoModel {
    // The builder is a lambda so that the mock manager can choose whether to invoke it. The call
    // factory receives the host function, and Gson handles conversion.
    val instanceBuilder: () -> StreamPopUpIpoInfoModel = {
        val builder = Retrofit.Builder()
            .baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory(::StreamPopUpIpoInfoModelGetHost, null))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
        builder.build().create(StreamPopUpIpoInfoModel::class.java)
    }
    // Outside debug mode the real Retrofit instance is always built. In debug mode a missing mock
    // manager, or a null from getService, also falls back to it.
    if (Volatiles.isDebugMode()) {
        return MockServiceManager.mockServiceManager?.getService(StreamPopUpIpoInfoModel::class.java, instanceBuilder)
            ?: instanceBuilder()
    }
    return instanceBuilder()
}

// The IPO data of the stream popups comes from the omnibus trade server
private fun StreamPopUpIpoInfoModelGetHost(): String = com.quaroza.kernel.api.Api.BASE_OMNIBUS_TRADE_URL
