/*
 * Fetches the stream popup materials of the FCNAds group by suspending on the model's load call,
 * then wraps the list in a state object for callers.
 */
package com.quaroza.material.viewmodel

import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.retrofit.ResponseUtils
import com.quaroza.kernel.retrofit.await
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.model.StreamPopupMaterialModel

class MaterialRepo {

    data class FCNBannerDataState(val success: Boolean, val data: List<StreamPopupMaterial>) : ResponseUtils()

    suspend fun getFCNBannerData(): FCNBannerDataState {
        val response = StreamPopupMaterialModel.loadMaterialsByGroup(StreamPopupGroup.FCNAds).await()
        /**
         * Both branches report success, so an empty response gives an empty list rather than a
         * failure state.
         */
        return if (response.isNotEmpty()) {
            FCNBannerDataState(true, response)
        } else {
            FCNBannerDataState(true, emptyList())
        }
    }

}
