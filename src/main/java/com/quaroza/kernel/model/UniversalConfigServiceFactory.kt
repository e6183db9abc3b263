/*
 * Each invoke builds a new Retrofit-backed UniversalConfigModel, set up the same way as
 * MembershipServiceFactory, so callers should keep the result rather than invoke it per request.
 */
package com.quaroza.kernel.model

import base.stock.tools.GsonHelper
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import retrofit2.Retrofit

/**
 * Builds the Retrofit client for UniversalConfigModel. It is typed () -> UniversalConfigModel so it can be passed
 * to MockServiceManager; callers cast the result.
 */
class UniversalConfigServiceFactory(
        private val getHost: () -> String,
        private val config: RetrofitService.Config? = null
) : () -> UniversalConfigModel {
    override fun invoke(): UniversalConfigModel {
        // Retrofit requires a base URL, but the host supplier goes to RetrofitService.CallFactory
        // with any query parameters from config. The optional config converter comes after the
        // Gson converter in Retrofit's lookup order.
        val retrofit = Retrofit.Builder()
                .baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                .apply { config?.converterFactory?.let { addConverterFactory(it) } }
                .build()
        return retrofit.create(UniversalConfigModel::class.java)
    }
}
