/*
 * Each invoke builds a new Retrofit instance and interface proxy. Code that wants one shared
 * client must keep the result, as the MembershipModel companion's delegate does.
 */
package com.quaroza.kernel.model

import base.stock.tools.GsonHelper
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import retrofit2.Retrofit

/**
 * Builds the Retrofit client for MembershipModel. It is typed () -> MembershipModel so it can be passed to
 * MockServiceManager as the instance builder.
 */
class MembershipServiceFactory(
        private val getHost: () -> String,
        private val config: RetrofitService.Config? = null
    ) : () -> MembershipModel {
        override fun invoke(): MembershipModel {
            // Retrofit requires a base URL, but the host supplier getHost goes to
            // RetrofitService.CallFactory together with any query parameters from config. The
            // optional config converter is added after the Gson converter, so Retrofit consults it
            // only after that one.
            val retrofit = Retrofit.Builder()
                    .baseUrl("http://x")
                    .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                    .addCallAdapterFactory(Java8CallAdapterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                    .apply { config?.converterFactory?.let { addConverterFactory(it) } }
                    .build()
            return retrofit.create(MembershipModel::class.java)
        }
    }
