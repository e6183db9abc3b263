/*
 * Fetches bond zone data through UniversalQuoteModel and publishes the result to liveData for
 * observers.
 */
package com.quaroza.quote.model

import com.quaroza.kernel.retrofit.BaseViewModel
import com.quaroza.kernel.retrofit.ViewModelWriteableLiveData
import com.quaroza.kernel.utils.api
import com.quaroza.quote.data.BondZoneData

class BondZoneViewModel : BaseViewModel() {

    val liveData: ViewModelWriteableLiveData<BondZoneData> = createLiveData<BondZoneData>()

    fun request() {
        api {
            request {
                UniversalQuoteModel.getBondZoneData()
            }
            onSuccess {
                // Only the success path updates liveData, and the cast throws if data is not a
                // BondZoneData.
                liveData.postValue(it.data as BondZoneData)
            }
        }
    }
}
