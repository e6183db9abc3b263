/*
 * Success callback that hands the response's data to the view model's setDistinctValue as the new
 * value of its cryptoInfo holder.
 */
package com.quaroza.stockdetail.ui.viewmodel

import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.retrofit.ResponseData

internal class CryptoProfileSuccess(private val model: CryptoInfoViewModel) :
    (ResponseData<MaterialTabData.DigiccyProfile>) -> Unit {
    override fun invoke(responseData: ResponseData<MaterialTabData.DigiccyProfile>) {
        model.setDistinctValue(model.cryptoInfo, responseData.data)
    }
}
