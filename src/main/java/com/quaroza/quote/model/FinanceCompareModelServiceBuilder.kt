/*
 * Builds a Retrofit proxy for FinanceCompareModel. Its calls go through
 * RetrofitService.CallFactory with the host lambda and optional query parameters, return types are
 * adapted by the Java 8 and coroutine call adapters, and bodies are parsed by a Gson converter.
 * Implementing () -> FinanceCompareModel lets it serve as the fallback builder handed to
 * MockServiceManager, and each invocation creates a new Retrofit instance.
 */
package com.quaroza.quote.model

import base.stock.tools.GsonHelper

import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService

import retrofit2.Retrofit

internal class FinanceCompareModelServiceBuilder(
    private val getHost: () -> String,
    private val config: RetrofitService.Config?
) : () -> FinanceCompareModel {
    override fun invoke(): FinanceCompareModel {
        return Retrofit.Builder().baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson())).apply {
                    // Retrofit asks converter factories in the order they were added, so a
                    // config-supplied factory is consulted only after the Gson-based one.
                    config?.converterFactory?.also { addConverterFactory(it) }
                }.build()
                .create(FinanceCompareModel::class.java)
    }
}
