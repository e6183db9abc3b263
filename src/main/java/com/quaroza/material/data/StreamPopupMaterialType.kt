package com.quaroza.material.data

/**
 * The kind of a material (StreamPopupMaterialInfo.materialType): the start-up ad, and the dialogs
 * shown at start (plain picture, compliance notice, IPO subscription).
 */
enum class StreamPopupMaterialType(val materialType: String) {
    Empty(""),
    AdsStartUp("adsStartUp"),
    DialogStartUp("dialogStartUp"),
    DialogCompliance("dialogCompliance"),
    DialogIpo("dialogIpo"),
}
