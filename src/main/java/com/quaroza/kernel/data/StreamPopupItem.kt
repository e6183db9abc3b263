/*
 * One popup group, with its materials and shared settings. onUpdate builds the group's local key
 * from the group type and the current account type and copies that key into every material. It
 * also turns off sequencing on each material when the group settings are not sequential, so it
 * must run after the fields are filled.
 */
package com.quaroza.kernel.data

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.Updatable

class StreamPopupItem : Updatable {
    var groupType: String = ""
    // 该组下所有物料
    var materialList: List<StreamPopupMaterial> = emptyList()
    // 物料通用配置
    var popupSettings: PopupGroupSettings = PopupGroupSettings.DEFAULT
    // 本地Key
    private var _localGroupKey: StreamPopupLocalGroupKey = emptyLocalGroupKey

    val localGroupKey
        get() = _localGroupKey

    override fun onUpdate() {
        // A missing account type becomes an empty string.
        val account = KernelService.getTradeService().getCurrentAccountType() ?: ""
        _localGroupKey = StreamPopupData.getLocalGroupKey(groupType, account)
        // This only clears the flag; a sequential group leaves each material's current flag as it
        // is.
        if (!popupSettings.isSequence) {
            materialList.forEach {
                it._isSequence = false
            }
        }
        materialList.forEach {
            it._localGroupKey = _localGroupKey
        }
    }

}
