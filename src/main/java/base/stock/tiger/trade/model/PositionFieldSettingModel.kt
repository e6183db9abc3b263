/*
 * Works out which position fields the portfolio view shows for a given account, segment, cost type
 * and security group. Rule lists from the server or from TradePrefs sit in a lazily loaded
 * companion cache, matched by scene string. Lookups build the scene with dataFieldKey and fall
 * back to built-in defaults when no rules exist. They then keep visible, supported module names
 * and memoize them in dataFieldMap. setPortfolioDataField replaces or patches the cache, clears
 * that memo, resets PositionSettingsModel.settingChanged and persists the list, so later lookups
 * see the new rules.
 */
package base.stock.tiger.trade.model

import base.stock.data.SegType
import base.stock.tiger.trade.TradePrefs
import com.quaroza.kernel.data.PositionCostType
import com.quaroza.kernel.data.config.BFFAccount
import com.quaroza.kernel.data.config.ModuleRule
import com.quaroza.kernel.data.config.ModuleRuleListItem

class PositionFieldSettingModel : BasePositionSettingsModel() {
    companion object {
        private const val PORTFOLIO_FIELD = "PortfolioField"

        /**
         * 数据字段设置缓存
         * null: 未初始化
         * 缓存：[getPortfolioDataField] -> [setPortfolioDataField]
         * 存储 [TradePrefs]
         */
        private var dataFields: List<ModuleRuleListItem>? = null

        /**
         * Memo of visible field names per scene key; it must be cleared whenever dataFields
         * changes, which setPortfolioDataField does.
         */
        private val dataFieldMap = hashMapOf<String, List<String>>()

        fun hasDataFromServer(scene: String?): Boolean {
            // Null and empty scenes give false; otherwise this reads dataFields directly without
            // loading prefs, so it is false until the cache has been loaded or set.
            if (scene.orEmpty().isEmpty()) return false
            return dataFields?.find { it.scene == scene } != null
        }

        private fun newModuleRule(moduleName: String?, removable: Boolean,
                                  sortable: Boolean, visible: Boolean): ModuleRule {
            return ModuleRule().apply {
                this.moduleName = moduleName
                this.removable = removable
                this.sortable = sortable
                this.visible = visible
            }
        }

        /**
         * 客户端自定义场景
         */
        fun dataFieldKey(account: BFFAccount, segType: SegType, costType: PositionCostType,
                         secGroupType: String?): String {
            // "SECURITY" and "SEC" produce the same key.
            val tmpGroupType = if (secGroupType == "SECURITY") "SEC" else secGroupType
            // Bond keys ignore the segment, e.g. "PortfolioField-BOND_<cost>_<account>". Other
            // keys get a group suffix only for the SEC segment with a non-null group other than
            // SEC: group "DIGI" gives "PortfolioField-DIGI_<seg>_<cost>_<account>", and a null
            // group gives "PortfolioField_<seg>_<cost>_<account>".
            return if (tmpGroupType == "BOND") {
                "$PORTFOLIO_FIELD-BOND_${costType.getSettingName()}_${account.name}"
            } else {
                "$PORTFOLIO_FIELD${ if (segType == SegType.SEC && tmpGroupType != null && tmpGroupType != "SEC") "-$tmpGroupType" else "" }_" +
                        "${segType.getSettingName()}_${costType.getSettingName()}_${account.name}"
            }
        }

        /**
         * Defaults in order: PositionsAndMarketValue and a price pair (fixed, unsortable), then
         * ProfitAndLoss (fixed, sortable), then removable TodayProfitAndLoss.
         * FloatingProfitAndLoss and RealizedPnL are added only when the cost type supports
         * unrealized PnL, giving 6 or 4 entries.
         */
        private fun defaultDataFields(account: BFFAccount, segType: SegType, costType: PositionCostType,
                                      secGroupType: String?): MutableList<ModuleRule> {
            val defaultFields = arrayListOf<ModuleRule>()
            val postfix = if (costType.isAverage) "LatestPriceAndAveragePrice" else "LatestPriceAndCost"
            mutableListOf("PositionsAndMarketValue", postfix).forEach { fieldName ->
                newModuleRule(fieldName, removable = false, sortable = false, visible = true)
                        .run {
                            defaultFields.add(this)
                        }
            }
            newModuleRule("ProfitAndLoss", removable = false, sortable = true, visible = true)
                    .run {
                        defaultFields.add(this)
                    }
            mutableListOf(
                    "TodayProfitAndLoss",
                    if (!costType.unsupportedUnrealPnl()) "FloatingProfitAndLoss" else null,
                    if (!costType.unsupportedUnrealPnl()) "RealizedPnL" else null)
                    .filterNotNull()
                    .forEach { fieldName ->
                        newModuleRule(fieldName, removable = true, sortable = true, visible = true)
                                .run {
                                    defaultFields.add(this)
                                }
                    }
            return defaultFields
        }

        fun getPortfolioDataField(): List<ModuleRuleListItem> {
            // Prefs are read once; a missing value becomes an empty list, so after this branch
            // dataFields is non-null and later calls skip prefs.
            if (dataFields == null) {
                dataFields = TradePrefs.getPositionDataField() ?: listOf()
            }
            return dataFields!!
        }

        /**
         * @param all 默认对于全量覆盖, 否则增量
         */
        fun setPortfolioDataField(value: List<ModuleRuleListItem>?, all: Boolean = true) {
            if (all) {
                // Full mode keeps only PortfolioField scenes; if none remain, including null
                // input, it returns early and leaves cache, memo and prefs untouched.
                val newData = value?.filter { it.scene.orEmpty().startsWith("$PORTFOLIO_FIELD") }
                if (newData.isNullOrEmpty()) {
                    return
                } else {
                    dataFields = newData
                }
            } else {
                // Incremental mode only swaps moduleRules of scenes already cached; unknown scenes
                // in value are ignored, and a null cache stays null, yet the steps below still
                // run.
                dataFields?.forEach { data ->
                    value?.firstOrNull { it.scene == data.scene }?.let { newData ->
                        data.moduleRules = newData.moduleRules
                    }
                }
            }
            // Clearing the memo forces getDataField to recompute from the updated rules.
            dataFieldMap.clear()
            PositionSettingsModel.settingChanged = 0
            TradePrefs.setPositionDataField(dataFields)
        }

        fun shouldUseThisApi(segType: SegType, secGroupType: String?): Boolean {
            // BOND and DIGI groups return true whatever the segment; the SEC segment depends on
            // TigerAccountModel.isUsingContra(); everything else returns false.
            return when {
                secGroupType == "BOND" -> true
                secGroupType == "DIGI" -> true
                segType == SegType.SEC -> TigerAccountModel.isUsingContra()
                else -> false
            }
        }

        /**
         * 获取当前设置的字段
         * 未设置时使用默认字段
         */
        fun getSettingDataField(segType: SegType, costType: PositionCostType,
                                secGroupType: String?): List<ModuleRule> {
            return getSettingDataField(BFFAccount.currentBFFAccount(), segType, costType, secGroupType)
        }

        private fun getSettingDataField(account: BFFAccount, segType: SegType, costType: PositionCostType,
                                        secGroupType: String?): List<ModuleRule> {
            val key = dataFieldKey(account, segType, costType, secGroupType)
            // A missing scene and an empty rule list both fall back to the defaults.
            var dataFieldW = getPortfolioDataField().firstOrNull { it.scene == key }?.moduleRules
            if (dataFieldW.isNullOrEmpty()) {
                dataFieldW = defaultDataFields(account, segType, costType, secGroupType)
            }
            return dataFieldW
        }

        /**
         * 获取当前设置
         * @param segType 大类
         * @param secGroupType 板块分类
         */
        fun getDataField(segType: SegType, secGroupType: String?): List<String> {
            val account = BFFAccount.currentBFFAccount()
            // The cost type comes from the current account's setting for this segment, so changing
            // it selects a different scene key.
            val costAlgo = PositionSettingsModel.getCostAlgo(account.toAccount(), segType)
            return getDataField(account, segType, costAlgo, secGroupType)
        }

        /**
         * 获取当前设置
         * @param segType 大类
         * @param secGroupType 板块分类
         */
        fun getDataField(account: BFFAccount, segType: SegType, costType: PositionCostType,
                         secGroupType: String?): List<String> {
            val key = dataFieldKey(account, segType, costType, secGroupType)
            // A memo hit returns without consulting the rule cache; only setPortfolioDataField
            // invalidates it.
            var data = dataFieldMap[key]
            if (data == null) {
                // Only visible rules whose name is in SEQS_SUPPORTED survive, null names are
                // dropped, and an empty result is memoized like any other.
                data = getSettingDataField(account, segType, costType, secGroupType)
                        .filter { it.visible && PositionSettingsModel.SEQS_SUPPORTED.contains(it.moduleName) }
                        .mapNotNull { it.moduleName }
                dataFieldMap[key] = data
            }
            return data
        }
    }
}
