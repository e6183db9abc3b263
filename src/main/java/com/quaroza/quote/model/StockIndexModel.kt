/*
 * Exposes a single StockIndexModel through its companion object, which delegates to an
 * implementation chosen once when the companion is initialized. The implementation is a Retrofit
 * proxy using a host supplier and Gson conversion. In debug mode a mock service manager can supply
 * it instead.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles

import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService

import retrofit2.Retrofit

interface StockIndexModel {

    companion object : StockIndexModel by run({
        val getHost: () -> String = { StockIndexHost() }
        /**
         * Kept as a lambda so the mock manager can receive it and build the real service itself if
         * it chooses.
         */
        val instanceBuilder: () -> StockIndexModel = {
            Retrofit.Builder().baseUrl("http://x")
                    .callFactory(RetrofitService.CallFactory(getHost, null))
                    .addCallAdapterFactory(Java8CallAdapterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                    .build()
                    .create(StockIndexModel::class.java)
        }
        // In debug builds a mock service may replace the real one
        if (Volatiles.isDebugMode()) {
            // A missing mock manager or a null result from getService falls back to the real
            // Retrofit service.
            MockServiceManager.mockServiceManager?.getService(StockIndexModel::class.java, instanceBuilder)
                    ?: instanceBuilder()
        } else {
            // Outside debug mode the real service is always used.
            instanceBuilder()
        }
    })
}
