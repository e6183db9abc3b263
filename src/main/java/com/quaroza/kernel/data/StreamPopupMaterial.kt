/*
 * A single popup material whose display type and show limit depend on the _isSequence flag set by
 * its group.
 */
package com.quaroza.kernel.data

class StreamPopupMaterial {
    // 本物料的展示内容
    var materialInfo: StreamPopupMaterialInfo = StreamPopupMaterialInfo.DEFAULT
    // 通用配置
    var materialSettings: PopupItemSettings = PopupItemSettings.DEFAULT
    // 是否列表轮播，默认为轮播
    var _isSequence: Boolean = true
    // 本地key
    var _localGroupKey: StreamPopupLocalGroupKey = emptyLocalGroupKey

    val localGroupKey
        get() = _localGroupKey

    /**
     * A material that is not sequenced always uses the Random display type.
     */
    val displayType
        get() =
            if(_isSequence) materialSettings.displaySettings.displayType
            else StreamPopupDisplayType.Random

    /**
     * With maxTimes 3 and _isSequence false, the result is -1.
     */
    fun limitTimes() =
        if(_isSequence) materialSettings.displaySettings.maxTimes
        else -1
}
