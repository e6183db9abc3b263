/*
 * Declares the Retrofit endpoints for a company's director and executive data, each answering with
 * a CompletableFuture. The interface's companion object implements the interface itself, so
 * callers write FundamentalApi.requestDirectorExecutiveTab(symbol) without holding an instance. On
 * first use the companion builds a single delegate, takes a mock in debug mode when the mock
 * manager supplies one, and forwards every call to it. Market defaults to "US" and the detail
 * language to the app language.
 */
package com.quaroza.quote.model

import base.stock.tools.LanguageUtil
import base.stock.tools.Volatiles

import com.quaroza.kernel.data.quote.fundamental.DirectorExecutive
import com.quaroza.kernel.dev.MockServiceManager

import java8.util.concurrent.CompletableFuture

import retrofit2.http.GET
import retrofit2.http.Query

interface FundamentalApi {
    @GET("/fundamental/company/manager/list")
    fun requestDirectorExecutiveTab(
            @Query("symbol") symbol: String,
            @Query("market") market: String = "US"
    ): CompletableFuture<DirectorExecutive>

    @GET("/fundamental/company/manager/detail")
    fun requestDirectorExecutiveDetail(
            @Query("symbol") symbol: String,
            @Query("market") market: String = "US",
            @Query("lang") lang: String = LanguageUtil.getAppLanguage()
    ): CompletableFuture<DirectorExecutive>

    /**
     * The delegate is built once, when the companion is first initialised, and shared by all later
     * calls.
     */
    companion object : FundamentalApi {
        private val delegate: FundamentalApi

        init {
            val instanceBuilder = FundamentalServiceBuilder({ Volatiles.getQuoteServer() }, null)
            // in debug builds a mock service may replace the real one
            val service = if (Volatiles.isDebugMode()) {
                // If the mock manager is null or returns no service, this falls back to the real
                // Retrofit service.
                MockServiceManager.mockServiceManager?.getService(FundamentalApi::class.java, instanceBuilder)
                        ?: instanceBuilder()
            } else {
                instanceBuilder()
            }
            // The cast throws ClassCastException if the mock path returns something that does not
            // implement FundamentalApi.
            delegate = service as FundamentalApi
        }

        // Overrides take the interface's default values, so the defaults still apply when calling
        // through the companion.
        override fun requestDirectorExecutiveTab(
                symbol: String, market: String): CompletableFuture<DirectorExecutive> =
                delegate.requestDirectorExecutiveTab(symbol, market)

        override fun requestDirectorExecutiveDetail(
                symbol: String, market: String, lang: String): CompletableFuture<DirectorExecutive> =
                delegate.requestDirectorExecutiveDetail(symbol, market, lang)

    }

}
