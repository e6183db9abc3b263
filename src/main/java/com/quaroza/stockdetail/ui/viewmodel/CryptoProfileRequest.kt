/*
 * Suspending request that fetches the crypto profile for its symbol through CryptoModelRetrofit
 * and returns the wrapped response unchanged, for use as a DSL request step.
 */
package com.quaroza.stockdetail.ui.viewmodel

import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.quote.model.CryptoModelRetrofit

internal class CryptoProfileRequest(private val symbol: String) : suspend () -> ResponseData<MaterialTabData.DigiccyProfile> {
    override suspend fun invoke(): ResponseData<MaterialTabData.DigiccyProfile> {
        return CryptoModelRetrofit.getCryptoProfile(symbol)
    }
}
