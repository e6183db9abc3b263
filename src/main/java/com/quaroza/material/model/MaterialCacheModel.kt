package com.quaroza.material.model

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.StreamPopupData
import com.quaroza.kernel.data.StreamPopupItem
import com.quaroza.kernel.data.StreamPopupLocalGroupKey
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.StreamPopupRequest
import com.quaroza.kernel.data.emptyLocalGroupKey
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.material.data.MaterialCache
import com.quaroza.material.data.StreamData

/**
 * The loaded material groups of the current account, and the local show records that decide which
 * of a group's materials may show now (see MaterialCache).
 */
object MaterialCacheModel {

    private val cache = MaterialCache()

    private fun localGroupKey(groupType: String): StreamPopupLocalGroupKey =
        StreamPopupData.getLocalGroupKey(groupType, KernelService.getTradeService().getCurrentAccountType() ?: "")

    /**
     * The cached groups of the request's groups (a group not cached or expired is left out).
     */
    fun getCacheList(request: StreamPopupRequest): List<StreamPopupItem> {
        val uuid = AccountKernelModel.getUuid()
        return request.groupTypeList.orEmpty().mapNotNull { cache.get(uuid, localGroupKey(it)) }
    }

    fun getMaterialsFromCache(request: StreamPopupRequest): StreamData<StreamPopupData> =
        StreamData<StreamPopupData>().apply {
            success = true
            data = StreamPopupData().apply { groupTypeList = getCacheList(request) }
        }

    /**
     * The materials of the group that may show now: a group in sequence gives its new materials
     * first, then those whose display rule still allows them; any other group gives its materials
     * in random order.
     */
    fun getMaterials(item: StreamPopupItem): List<StreamPopupMaterial> {
        if (item.materialList.isEmpty()) return emptyList()
        return if (item.popupSettings.isSequence) {
            MaterialCache.updateSequenceMaterialList(item, item.materialList)
        } else {
            item.materialList.shuffled()
        }
    }

    /**
     * Records one showing of the material (and of its group); returns true when the material may
     * not show again, it is then dropped from the cache.
     */
    fun markMaterial(material: StreamPopupMaterial): Boolean {
        val groupKey = material.localGroupKey
        MaterialCache.markPopupGroup(groupKey)
        val used = MaterialCache.recordShowTimes(groupKey, material.materialInfo.materialId,
            material.displayType, material.limitTimes())
        if (used) {
            cache.deleteDialogCache(AccountKernelModel.getUuid(), material.materialInfo.materialId, groupKey)
        }
        return used
    }

    fun deleteMaterial(materialId: String, localGroupKey: StreamPopupLocalGroupKey) {
        cache.deleteDialogCache(AccountKernelModel.getUuid(), materialId, localGroupKey)
    }

    /**
     * Caches the groups of a successful reply (all but the discovery banners).
     */
    fun onLoadPopupMaterialComplete(data: StreamData<StreamPopupData>?, request: StreamPopupRequest) {
        if (data?.success != true) return
        // Brings the cache to the current account, language and skin before adding to it.
        cache.get(AccountKernelModel.getUuid(), emptyLocalGroupKey)
        data.data?.groupTypeList?.forEach {
            cache.putIfNoDiscovery(it)
            cache.markDialogGroup(it.localGroupKey)
        }
    }
}
