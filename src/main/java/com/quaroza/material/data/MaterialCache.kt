/*
 * Keeps popup items in memory, one per local group key, valid only while the user uuid, app
 * language and skin match the values recorded with them. get() checks these three on every read:
 * any change empties the whole map and records the new values, and an expired entry is removed
 * when it is read. deleteDialogCache and markDialogGroup edit cached groups. The companion
 * functions work on the per-group show records stored in MaterialPrefs. updateSequenceMaterialList
 * picks the materials that may show now, and recordShowTimes updates a record after a show and
 * reports whether to drop that material.
 */
package com.quaroza.material.data

import base.stock.data.config.SkinConfigs
import base.stock.tools.LanguageUtil
import com.quaroza.kernel.data.PopupGroupSettings
import com.quaroza.kernel.data.StreamPopupDisplayType
import com.quaroza.kernel.data.StreamPopupItem
import com.quaroza.kernel.data.StreamPopupLocalGroupKey
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.kernel.data.StreamPopupMaterialRecord
import com.quaroza.kernel.dev.DebugPrint
import com.quaroza.kernel.dev.DebugPrintTag
import com.quaroza.material.MaterialPrefs

/**
 * 素材缓存管理
 */
class MaterialCache() {

    /**
     * uuid, language and skin together identify the context the cached entries belong to; only
     * get() compares them and updates them.
     */
    var uuid: String? = null
    var language: String? = null
    /**
     * Keyed by StreamPopupLocalGroupKey.key, so a second put for the same group replaces the
     * first.
     */
    private val expiredCacheMap = HashMap<String, MaterialCacheItem>()
    var skin = SkinConfigs.current()

    fun putIfNoDiscovery(item: StreamPopupItem) {
        // onUpdate runs before the type check, so BannerDiscovery items are updated but never
        // stored.
        item.onUpdate()

        if (item.groupType == StreamPopupGroup.BannerDiscovery.group) {
            return
        }
        expiredCacheMap[item.localGroupKey.key] = MaterialCacheItem(item)
    }

    /**
     * 获取素材弹窗
     */
    fun get(uuid: String?, groupKey: StreamPopupLocalGroupKey): StreamPopupItem? {
        val language = LanguageUtil.getAppLanguage()
        val skin = SkinConfigs.current()

        // A mismatch in any one value clears every group, not just groupKey. For example, after a
        // language switch the first get returns null and empties the map.
        if (uuid == this.uuid && this.language == language && skin == this.skin) {
            val item = expiredCacheMap[groupKey.key]?:return null
            // Expired entries are evicted only here, lazily, when they are read.
            if (item.isExpired) {
                expiredCacheMap.remove(groupKey.key)
            } else {
                return item.item
            }
        } else {
            expiredCacheMap.clear()
            this.uuid = uuid
            this.language = language
            this.skin = skin
        }

        // Reached both for an expired entry and after a context reset.
        return null

    }

    /**
     * 根据Material id 获取缓存弹窗的跳转页名
     */
    fun getLocationByMaterialId(materialId: String): String {
        // Scans all cached groups and takes the first one, in map iteration order, whose materials
        // contain the id; returns an empty string if none match.
        val item = expiredCacheMap.values.firstOrNull { item -> item.item.materialList.any { it.materialInfo.materialId == materialId } }
        return item?.item?.popupSettings?.location ?: ""
    }

    /**
     * 移除一个缓存中弹窗
     */
    fun deleteDialogCache(uuid: String?, materialId: String, groupKey: StreamPopupLocalGroupKey) {
        // Goes through get(), so a changed uuid, language or skin clears the cache and nothing is
        // deleted; an expired entry is also evicted here.
        val dialogs = get(uuid, groupKey)
        val materials:List<StreamPopupMaterial>? = dialogs?.materialList
        if (dialogs!=null && materials!=null && materials.isNotEmpty()) {
            if (!materials.any { it.materialInfo.materialId == materialId }) return
            // Assigns the filtered list to the item that get() returned rather than putting a new
            // entry.
            dialogs.materialList = materials.filter { it.materialInfo.materialId != materialId }.toList()
        }
    }

    /**
     * 启动弹窗组的缓存只保留合规类素材
     */
    fun markDialogGroup(groupKey: StreamPopupLocalGroupKey) {
        if (groupKey.groupType != StreamPopupGroup.DialogStartUp.group) return

        if (this.expiredCacheMap.containsKey(groupKey.key)) {
            // Builds a fresh item instead of editing the cached one. It copies the settings
            // (DEFAULT when absent), keeps only DialogCompliance materials, and calls onUpdate
            // before wrapping.
            this.expiredCacheMap[groupKey.key] = run {
                val item = StreamPopupItem()
                item.groupType = groupKey.groupType
                item.popupSettings = this.expiredCacheMap[groupKey.key]?.item?.popupSettings ?: PopupGroupSettings.DEFAULT
                item.materialList = this.expiredCacheMap[groupKey.key]?.item?.materialList?.filter { it.materialInfo.materialType == StreamPopupMaterialType.DialogCompliance.materialType } ?: listOf()
                item.onUpdate()
                MaterialCacheItem(item)
            }
        }
    }

    companion object {
        /**
         * 记录素材展示：
         * 1.已有记录：限次素材展示次数+1，更新展示时间，并移到列表末尾
         * 2.没有记录：新建一条展示次数为1的记录
         * 返回是否需要从展示列表中剔除（仅展示一次的素材，或限次素材已达上限）
         */
        fun recordShowTimes(groupKey: StreamPopupLocalGroupKey, materialId: String, displayType: StreamPopupDisplayType, limitTimes: Int): Boolean {
            // Stored order is kept; a re-shown record is moved to the end, so the list runs from
            // least to most recently shown.
            val list = MaterialPrefs.getPopupMaterialList(groupKey).toMutableList()
            //查找已有素材记录
            var record = list.firstOrNull { it.materialId == materialId }
            if (record != null) {
                if (displayType == StreamPopupDisplayType.Limited) {
                    // Only Limited records count up; a new record starts at 1 whatever its display
                    // type.
                    record.showTimes++
                }
                record.timeStamp = System.currentTimeMillis()
                list.remove(record)
            } else {
                record = StreamPopupMaterialRecord(materialId, 1, System.currentTimeMillis())
            }
            list.add(record)
            MaterialPrefs.setPopupMaterialList(groupKey, list)
            DebugPrint.log(DebugPrintTag.CmsDialog) { "record show times group:${groupKey.key} materialId:$materialId times:${record?.showTimes}" }
            //判断是否超出展示限制
            return when (displayType) {
                // With limitTimes 3, a record going from 2 to 3 returns true and is dropped; with
                // limitTimes 1 the first show already returns true.
                StreamPopupDisplayType.Limited -> record.showTimes >= limitTimes
                StreamPopupDisplayType.Once -> true
                else -> false
            }
        }

        /**
         * 标记组展示标记
         */
        fun markPopupGroup(groupKey: StreamPopupLocalGroupKey): Int {
            return MaterialPrefs.markPopupGroup(groupKey)
        }

        /**
         * 获取当前展示次数
         */
        fun getPopupGroupTimes(groupKey: StreamPopupLocalGroupKey): Int {
            return MaterialPrefs.getPopupGroupTimes(groupKey)
        }


        /**
         * 按展示规则筛选本次可展示的素材，新素材排在前面
         */
        fun updateSequenceMaterialList(groupItem: StreamPopupItem, materials: List<StreamPopupMaterial>): List<StreamPopupMaterial> {
            val groupKey = groupItem.localGroupKey
            val groupSetting = groupItem.popupSettings
            val maxTimes = groupSetting.everyDayTimes
            val groupShowedTimes = getPopupGroupTimes(groupKey)
            // An everyDayTimes of 0 disables this cap; with 2 and a group count of 2, nothing is
            // returned.
            if (maxTimes != 0 && groupShowedTimes >= maxTimes) {
                return listOf()
            }

            // With duplicate material ids, associateBy keeps the last one.
            val MaterialMap = materials.associateBy { it.materialInfo.materialId }
            val recordList = MaterialPrefs.getPopupMaterialList(groupKey)
            val recordMap = recordList.associateBy { it.materialId }

            //找出新素材
            val noShowMaterials = materials.filterNot { recordMap.containsKey(it.materialInfo.materialId) }
            //剔除记录中已过期素材
            val filterRecord = recordList.filter { MaterialMap.containsKey(it.materialId) }
            //找出未超过展示次数的素材
            val sequenceRecord = filterRecord.filter {
                // The cast cannot fail because filterRecord only holds ids present in MaterialMap.
                val material = MaterialMap[it.materialId] as StreamPopupMaterial
                val displaySettings = material.materialSettings.displaySettings
                val displayType = displaySettings.displayType
                when (displayType) {
                    StreamPopupDisplayType.Once -> false
                    StreamPopupDisplayType.EveryDay -> !it.isTodayShown
                    StreamPopupDisplayType.EveryShow -> true
                    else -> {
                        it.showTimes < displaySettings.maxTimes
                    }
                }
            }

            // Follows record order, so among materials already shown, the least recently shown
            // come first.
            val sequenceMaterials = sequenceRecord.mapNotNull { MaterialMap[it.materialId] }
            //更新本地记录
            if (recordList.size != filterRecord.size) {
                MaterialPrefs.setPopupMaterialList(groupKey, filterRecord)
            }

            val resultList = listOf(noShowMaterials, sequenceMaterials).flatten()
            DebugPrint.log(DebugPrintTag.CmsDialog) { "prepare sequence Material group:${groupKey.key} material:${DebugPrint.toJson(resultList.map { "materialId:${it.materialInfo.materialId} times:${recordMap[it.materialInfo.materialId]?.showTimes ?: 0} displayType:${it.displayType.display} maxTimes:${it.materialSettings.displaySettings.maxTimes}" })}" }
            return resultList
        }
    }
}
