/*
 * Builds a new Retrofit-backed FutureQuoteModel2 each time it is invoked, using the host supplier
 * and optional config given at construction.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import retrofit2.Retrofit

class FutureQuoteModel2ServiceBuilder(
        private val getHost: () -> String,
        private val config: RetrofitService.Config?
) : () -> FutureQuoteModel2 {

    override fun invoke(): FutureQuoteModel2 {

        return Retrofit
                .Builder()
                .baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                .apply {
                    // Only added when config and its converterFactory are both non-null, after the
                    // Gson factory.
                    config?.converterFactory?.let {
                        addConverterFactory(it)
                    }
                }
                .build()
                .create(FutureQuoteModel2::class.java)
    }

}
