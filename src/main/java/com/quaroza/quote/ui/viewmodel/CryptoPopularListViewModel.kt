/*
 * View model that loads the popular crypto list and exposes it through popularData.
 */
package com.quaroza.quote.ui.viewmodel

import com.quaroza.kernel.data.quote.CryptoDataResponse
import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.quote.model.CryptoModelRetrofit

class CryptoPopularListViewModel: BaseViewModel() {
    val popularData: ViewModelWriteableLiveData<CryptoDataResponse> = createLiveData()

    fun getPopularListData() {
        api {
            request {
                CryptoModelRetrofit.getPopularCrypto()
            }
            onSuccess {
                // A response without data returns early, so popularData keeps whatever value it
                // already held.
                if(it.data == null) return@onSuccess

                setDistinctValue(popularData, it.data)
            }
        }
    }
}
