package com.quaroza.stockdetail.ui.viewmodel

import com.quaroza.kernel.data.quote.fundamental.MaterialTabData
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ResponseData
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api

/**
 * The profile (introduction, links) of a crypto currency for the stock detail page.
 */
class CryptoInfoViewModel : BaseViewModel() {

    val cryptoInfo: ViewModelWriteableLiveData<MaterialTabData.DigiccyProfile?> = createLiveData()

    fun getCryptoInfo(symbol: String) {
        api<ResponseData<MaterialTabData.DigiccyProfile>>(CryptoProfileApi(symbol, this))
    }
}
