package com.quaroza.quote.model

import base.stock.tools.GsonHelper

import com.quaroza.kernel.api.Api
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.PortfolioItemParam
import com.quaroza.quote.data.PortfolioSymbolSecTypeParam
import com.quaroza.quote.data.WatchlistLabelResponse

import java8.util.concurrent.CompletableFuture

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The API hub (Api.BASE_HUB_URL): the BFF that aggregates data for app screens.
 */
interface ApiHubModel {

    /**
     * The labels of the given watchlist symbols, with the watchlist's label module rules.
     * Body {"items":[{symbol, secType}]}; reply data {items:[{symbol, labels:[..]}], moduleRuleList:[..]}.
     */
    @POST("/api/v1/watchlist/labels")
    fun getWatchlistLabelInfo(@Body body: PortfolioItemParam<PortfolioSymbolSecTypeParam>): CompletableFuture<WatchlistLabelResponse>

    companion object : ApiHubModel by Retrofit.Builder().baseUrl("http://x")
        .callFactory(RetrofitService.CallFactory({ Api.BASE_HUB_URL ?: "" }, null))
        .addCallAdapterFactory(Java8CallAdapterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
        .build()
        .create(ApiHubModel::class.java)
}
