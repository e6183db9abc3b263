package com.quaroza.quote.model

import base.stock.tools.GsonHelper

import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.ResponseUtils
import com.quaroza.kernel.retrofit.RetrofitService
import com.quaroza.quote.data.QuoteLogParam

import java8.util.concurrent.CompletableFuture

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Uploads quote-view logs (which quotes were opened, from where) to the quote server. Logging is
 * fire-and-forget: failures are dropped, nothing is retried and no caller waits for the reply.
 */
object QuoteLogModel {

    interface Service {
        /** POST {quote host}/stock/quote/log, body {"items":[{type, symbol, sourcePagePosition, sid, index, time}]}. */
        @POST("/stock/quote/log")
        fun log(@Body body: QuoteLogParam): CompletableFuture<ResponseUtils>
    }

    private val service: Service by lazy {
        Retrofit.Builder().baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory({ QuoteHostManager.getQuoteHost() }, null))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
            .build()
            .create(Service::class.java)
    }

    /** Sends [param] unless it holds no item. Returns the request, or null when nothing was sent. */
    @JvmStatic
    fun log(param: QuoteLogParam): CompletableFuture<ResponseUtils>? {
        if (param.items.isEmpty()) return null
        return try {
            service.log(param).also { future -> future.exceptionally { null } }
        } catch (e: RuntimeException) {
            null
        }
    }
}
