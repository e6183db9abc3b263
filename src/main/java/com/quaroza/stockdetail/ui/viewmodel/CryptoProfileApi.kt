/*
 * Configures a request DSL for one crypto profile call, setting the fetch for the held symbol and
 * a success handler that stores the result in the view model.
 */
package com.quaroza.stockdetail.ui.viewmodel

import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.retrofit.HttpRequestDsl
import com.quaroza.kernel.retrofit.ResponseData

internal class CryptoProfileApi(private val symbol: String, private val model: CryptoInfoViewModel) :
    (HttpRequestDsl<ResponseData<MaterialTabData.DigiccyProfile>>) -> Unit {
    override fun invoke(api: HttpRequestDsl<ResponseData<MaterialTabData.DigiccyProfile>>) {
        api.request(CryptoProfileRequest(symbol))
        api.onSuccess(CryptoProfileSuccess(model))
    }
}
