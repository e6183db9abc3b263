package com.quaroza.material.model

import com.quaroza.kernel.data.StreamPopupDisplayType
import com.quaroza.material.data.StreamPopupGroup
import com.quaroza.material.data.StreamPopupMaterialType

/**
 * Matching needs the exact string. An unknown value gives Empty instead of failing.
 */
fun getStreamPopupDisplayTypeFromString(display: String) : StreamPopupDisplayType {
    return StreamPopupDisplayType.values().find { it.display == display } ?: StreamPopupDisplayType.Empty
}

/**
 * Matching needs the exact group string. An unknown group gives Empty.
 */
fun getStreamPopupGroupFromString(group: String) : StreamPopupGroup {
    return StreamPopupGroup.values().find { it.group == group } ?: StreamPopupGroup.Empty
}

/**
 * Matching needs the exact materialType. No match gives Empty.
 */
fun StreamPopupMaterialType.fromMaterialType(materialType: String): StreamPopupMaterialType {
    return StreamPopupMaterialType.values().find { it.materialType == materialType } ?: StreamPopupMaterialType.Empty
}
