/*
 * Builds Retrofit service proxies whose requests get their real host at call time. The invoke
 * operator sets up Retrofit with a placeholder base URL, Gson converters and two call adapter
 * factories. Every call then goes through CallFactory.newCall, which swaps the placeholder for
 * getHost(), appends any extra query parameters and runs the request on the shared okHttpClient.
 * In debug mode, MockServiceManager receives the builder lambda and may return its own service
 * instead.
 */
package com.quaroza.kernel.retrofit

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import base.stock.tools.network.HttpConnect

import com.quaroza.kernel.dev.MockServiceManager

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Converter
import retrofit2.Retrofit

class RetrofitService {

    class Config {
        var converterFactory: Converter.Factory? = null
        var queryParameter: List<QueryParameter>? = null
    }

    companion object {
        const val TAG = "RetrofitService"
        /**
         * Shared by every CallFactory, so reassigning it affects calls created afterwards.
         */
        var okHttpClient: OkHttpClient = HttpConnect.Builder().build().client
        /**
         * Retrofit needs a base URL at build time, so this placeholder is used and newCall
         * replaces its first occurrence with the real host.
         */
        const val DEFAULT_HOST = "http://x"

        /**
         * getHost is called on every request, not once, so a service built earlier follows later
         * host changes.
         */
        inline operator fun <reified T> invoke(crossinline getHost: () -> String, config: Config? = null): T {
            val instanceBuilder = {
                val callFactory = CallFactory({ getHost() }, config?.queryParameter)
                val builder = Retrofit.Builder()
                    .baseUrl(DEFAULT_HOST)
                    .callFactory(callFactory)
                    .addCallAdapterFactory(Java8CallAdapterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                config?.converterFactory?.let{
                    // Retrofit tries converter factories in order, so this one is used only when
                    // the Gson factory added above gives no converter.
                    builder.addConverterFactory(it)
                }
                builder.build().create(T::class.java)
            }
            // In debug builds a registered mock service takes precedence over the real one
            return if (Volatiles.isDebugMode()) {
                MockServiceManager.mockServiceManager?.getService(T::class.java, instanceBuilder) ?: instanceBuilder()
            } else instanceBuilder()
        }
    }

    class CallFactory(val getHost: () -> String, val params: List<QueryParameter>?) : Call.Factory {
        // Swaps the placeholder base URL for the real host and appends the non-null extra query parameters
        override fun newCall(request: Request): Call {
            var newRequest = request.newBuilder().url(
                    request.url.toString().replaceFirst(DEFAULT_HOST, getHost())
            )
            params?.let {
                if (it.isEmpty()) {
                    // An empty list leaves the URL exactly as rewritten above.
                    return@let
                }
                val builder = newRequest.build().url.newBuilder()
                it.forEach {
                    val value = it.queryValue()
                    // A parameter whose queryValue() returns null is skipped instead of being
                    // added with an empty value.
                    if (value != null) {
                        builder.addQueryParameter(it.queryName, value)
                    }
                }
                newRequest = newRequest.url(builder.build())
            }
            return okHttpClient.newCall(newRequest.build())
        }
    }
}
