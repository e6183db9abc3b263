/*
 * Declares a Retrofit endpoint for the country-code sections used at signup. The interface's
 * companion object exposes it by delegating to one service instance. The builder function wires in
 * the host supplier from OauthApi, the Java8 and coroutine call adapters and the Gson converter,
 * and in debug mode lets MockServiceManager supply the instance instead.
 */
package com.quaroza.auth.model

import base.stock.tools.GsonHelper
import base.stock.tools.Volatiles
import com.quaroza.auth.data.CountryCodeSection
import com.quaroza.kernel.data.AuthResponse
import com.quaroza.kernel.dev.MockServiceManager
import com.quaroza.kernel.oauth.OauthApi
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import java8.util.concurrent.CompletableFuture
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface CustomerInfoBaseModel {
    /**
     * need_group is sent as 1 unless the caller passes another value, and the result is a future
     * of the wrapped list.
     */
    @GET(value = "/api/v1/static/field/country_signup")
    fun getCountryCodeSectionList(@Query("need_group") customerId: Int = 1):
            CompletableFuture<AuthResponse<List<CountryCodeSection>>>

    /**
     * The delegate is created once, when the companion is initialized, so the debug-mode check in
     * the builder runs only at that moment.
     */
    companion object : CustomerInfoBaseModel by createCustomerInfoBaseModel()
}

// Builds the Retrofit service; in debug mode a mock service may replace it.
private fun createCustomerInfoBaseModel(): CustomerInfoBaseModel {
    val getHost: () -> String = { OauthApi.getAuthHost() }
    val config: RetrofitService.Config? = null
    val instanceBuilder: () -> CustomerInfoBaseModel = {
        val builder = Retrofit.Builder().baseUrl("http://x")
            .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
            .addCallAdapterFactory(Java8CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
        config?.converterFactory?.let { builder.addConverterFactory(it) }
        builder.build().create(CustomerInfoBaseModel::class.java)
    }
    return if (Volatiles.isDebugMode()) {
        (MockServiceManager.mockServiceManager?.getService(CustomerInfoBaseModel::class.java, instanceBuilder)
            ?: instanceBuilder()) as CustomerInfoBaseModel
    } else {
        instanceBuilder()
    }
}
