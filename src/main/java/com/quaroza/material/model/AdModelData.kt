/*
 * Wraps a loaded startup material together with its saved image path, and reports shows and clicks
 * on it. markStartupMaterial and performClick do nothing when material is null. Otherwise they
 * mark the material or open its link through StreamPopupMaterialModel, send a TrackUtils event
 * labelled AdModel.STAT_MATERIAL_STARTUP and fire a log request to AdApi.
 */
package com.quaroza.material.model

import android.app.Activity
import android.text.TextUtils
import base.stock.tools.network.HttpConnect
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.StreamPopupMaterialInfo
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.material.api.AdApi
import com.quaroza.material.data.AdvertisementRequest
import com.quaroza.material.data.StreamPopupMaterialType

class AdModelData(
        val bitmapPath: String,
        val request: AdvertisementRequest,
        val material: StreamPopupMaterial?
) {

    /**
     * True only when the material type equals the AdsStartUp type; a null material or info yields
     * false.
     */
    val isAdsMaterial: Boolean
        get() = material?.materialInfo?.materialType == StreamPopupMaterialType.AdsStartUp.materialType

    /**
     * Marks the material, tracks a show, then sends the show log.
     */
    fun markStartupMaterial() {
        if (material != null) {
            StreamPopupMaterialModel.markMaterial(material)
            TrackUtils.onDataStats(material, TrackUtils.MaterialAction.SHOW, AdModel.STAT_MATERIAL_STARTUP)
            performAdShowLog(material.materialInfo.materialId)
        }
    }

    fun performClick(activity: Activity) {
        if (material != null) {
            performCmsClick(activity, material)
        }
    }
    /**
     * A click counts only if jumpUrl is non-empty: it then opens the link with "Open", tracks the
     * click and sends the click log; otherwise nothing happens.
     */
    private fun performCmsClick(activity: Activity, material: StreamPopupMaterial?) {
        if (material != null) {
            material.materialInfo?.let {
                if (!TextUtils.isEmpty(it.jumpUrl)) {
                    KernelService.getAndroidService().actionId
                    StreamPopupMaterialModel.navigateMaterialLink(activity, it.jumpUrl, it.materialId, "Open")
                    TrackUtils.onDataStats(material, TrackUtils.MaterialAction.CLICK, AdModel.STAT_MATERIAL_STARTUP)
                    performCmsClickLog(it)
                }
            }
        }
    }

    /**
     * The show log is sent only when isTradeUp is false.
     */
    private fun performAdShowLog(adID: String?) {
        if (!KernelService.getAndroidService().isTradeUp) {
            val param = AdApi.makeAdLogParam(adID)
            HttpConnect.getInstance().getString(AdApi.API_FLASH_AD_SHOW, param) { success, response, error -> }
        }
    }

    /**
     * Unlike the show log, the click log is sent regardless of isTradeUp.
     */
    private fun performCmsClickLog(cmsMaterialInfo: StreamPopupMaterialInfo) {
        val adID = cmsMaterialInfo.materialId
        val param = AdApi.makeAdLogParam(adID)
        HttpConnect.getInstance().getString(AdApi.API_FLASH_AD_CLICK, param) { success, response, error ->

        }
    }
}
