/*
 * Gets the first material of the first group, or null when the call failed or either list is
 * empty; a failure also triggers isSuccess's toast.
 */
package com.quaroza.material.data

import com.quaroza.kernel.data.StreamPopupData
import com.quaroza.kernel.data.StreamPopupMaterial

object StreamDataUtils {
    fun getStreamPopupMaterial(t: StreamData<StreamPopupData>): StreamPopupMaterial? {
        return if (t.isSuccess()) {
            if (t.data?.groupTypeList?.isNotEmpty() == true && t.data?.groupTypeList!![0].materialList.isNotEmpty()) t.data?.groupTypeList!![0].materialList[0] else null
        } else {
            null
        }
    }
}
