package com.quaroza.quote.model

import base.stock.tools.GsonHelper
import com.quaroza.kernel.retrofit.CoroutineCallAdapterFactory
import com.quaroza.kernel.retrofit.GsonConverterFactory
import com.quaroza.kernel.retrofit.Java8CallAdapterFactory
import com.quaroza.kernel.retrofit.RetrofitService
import retrofit2.Retrofit

/**
 * Builds a Retrofit-backed HKShortModel on each invocation, configured from the host supplier and
 * config captured at construction.
 */
class HKShortServiceBuilder(
        private val getHost: () -> String,
        private val config: RetrofitService.Config?
) : () -> HKShortModel {

    override fun invoke(): HKShortModel {

        return Retrofit
                .Builder()
                .baseUrl("http://x")
                .callFactory(RetrofitService.CallFactory(getHost, config?.queryParameter))
                .addCallAdapterFactory(Java8CallAdapterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory(GsonHelper.getGson(), GsonHelper.getGsonUnderscoreGson()))
                .apply {
                    // For HKShortModel this adds the RegionFactory set in createHKShortModel.
                    // Retrofit asks it only after the Gson factory has declined a type.
                    config?.converterFactory?.let {
                        addConverterFactory(it)
                    }
                }
                .build()
                .create(HKShortModel::class.java)
    }

}
