/*
 * Builds a new Retrofit-backed FundamentalApi each time it is invoked, and serves as a () ->
 * FundamentalApi factory. Requests go through RetrofitService.CallFactory with the host supplier
 * and the config's query parameter. Responses can be adapted to CompletableFuture or coroutines,
 * and bodies are converted with Gson.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper

import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService

import retrofit2.Retrofit

class FundamentalServiceBuilder(private val getHost: () -> String,
                                private val config: RetrofitService.Config?) : () -> FundamentalApi {
    override fun invoke(): FundamentalApi {
        return Retrofit.Builder()
                .baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                .apply { config?.converterFactory?.let { addConverterFactory(it) } }
                .build()
                .create(FundamentalApi::class.java)
    }
}
