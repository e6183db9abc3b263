/*
 * Turns a host supplier and an optional config into a fresh Retrofit implementation of
 * FutureModelRetrofit on each invocation. That lets the same object serve both as the default
 * builder and as the fallback handed to the mock manager.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import retrofit2.Retrofit

class FutureModelRetrofitServiceBuilder(private val getHost: () -> String, private val config: RetrofitService.Config?) :
    () -> FutureModelRetrofit {

    override fun invoke(): FutureModelRetrofit {

        return Retrofit
            .Builder()
            .baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
            .apply {
                // Retrofit tries converter factories in the order added, so a config factory is
                // only used where the Gson factory yields no converter.
                config?.converterFactory?.let {
                    addConverterFactory(it)
                }
            }
            .build()
            .create(FutureModelRetrofit::class.java)
    }

}
