/*
 * Keeps the quote chart's display settings in PrefUtil storage, one key per setting, each built by
 * PrefUtil.genKey from a namespace prefix such as "setting__", "stock_chart__",
 * "trade_settings__", "account__" or "chart_index_" plus a constant. The intraday main and sub
 * chart choices are stored as JSON lists of ModuleRule, where a rule counts as chosen when any of
 * its addition items has data "true". Their setters with sync true clear every flag, flag the
 * matching rule, save the list, then upload it through BFFModel.putConfigAll. The candle index
 * setters write their preference first and then, when sync is true, call syncChartIndexData, which
 * reads those same preferences back, so the write has to come before the sync. Some keys are also
 * split by account uuid, market or pro/lite edition.
 */
package com.quaroza.quotechart

import android.text.TextUtils

import base.stock.chart.data.CandleStyle
import base.stock.data.Region
import base.stock.data.Right
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.StringUtil
import base.stock.tools.io.PrefUtil
import base.stock.tools.toJson

import com.garvidex.IndexType
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.ModuleRule
import com.quaroza.kernel.data.config.ModuleRuleListItem
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.BaseUIPrefs

/**
 * Holds no state of its own except DEFAULT_CANDLE_STYLE; every other value is read from and
 * written to PrefUtil on each call.
 */
object ChartPrefs {
    /**
     * Fallback for getCandleChartStyle when nothing is stored; since that getter uses
     * CandleStyle.valueOf, this must stay an exact CandleStyle constant name.
     */
    var DEFAULT_CANDLE_STYLE = CandleStyle.STROKE.name

    @JvmStatic
    fun getDefaultParamsIntArray(indexType: IndexType): IntArray {
        // Splits the stored comma-separated parameter text, for example "12,26,9", into ints
        // through StringUtil.
        return StringUtil.getIntsByString(getDefaultParams(indexType), ",")
    }


    private const val PREF_KEY_DEFAULT_PARAMS = "chart_index_default_params_"
    @JvmStatic
    fun getDefaultParams(indexType:IndexType): String {
        // The key ends with the IndexType's string form, while setDefaultParams takes a plain
        // String, so a setter caller must pass exactly that text or this read will look at a
        // different key.
        val key = PrefUtil.genKey("setting__", "$PREF_KEY_DEFAULT_PARAMS$indexType")
        return PrefUtil.getString(key, "")
    }

    @JvmStatic
    fun setDefaultParams(params:String ,indexType:String) {
        val key = PrefUtil.genKey("setting__", "$PREF_KEY_DEFAULT_PARAMS$indexType")
        PrefUtil.putString(key,params)
    }

    private const val PREF_KEY_MIN_HOUR_INDEX_SUB_CHART:String = "min_hour_index_sub_chart"
    @JvmStatic
    fun getMinHourIndexSubChart(): IndexType {
            // Parses the stored rule list, which is "[]" when nothing was saved.
            val rules = GsonHelper.listFromJson(allMinHourIndexSubChart, ModuleRule::class.java)
            var curIndexType:String? = null
            if (rules != null){
                // The first rule that has a selected item decides the sub chart index
                for (rule in rules){
                    // A rule is chosen when at least one addition item has data equal to "true";
                    // any other text, including "TRUE", does not count.
                    val selectedList = rule.addition?.filter { item->item.data=="true" }
                    if (selectedList!=null&&selectedList.isNotEmpty()){
                        rule.moduleName?.let {
                            // For example "QuoteMinorChart-MACD" becomes "MACD"; a null moduleName
                            // leaves curIndexType null, but the loop still stops at this rule.
                            curIndexType = it.replace("QuoteMinorChart-","")
                        }
                        break
                    }
                }
            }
            var indexType = IndexType.fromString(curIndexType)
            // A NONE result is replaced with VOL, so this getter never returns NONE.
            if(indexType == IndexType.NONE){
                indexType = IndexType.VOL
            }
            return indexType
        }

    private val allMinHourIndexSubChart: String
        get() {
            // Same key as setMinHourIndexSubChart(List), under the "chart_index_" prefix.
            val key = PrefUtil.genKey("chart_index_", PREF_KEY_MIN_HOUR_INDEX_SUB_CHART)
            return PrefUtil.getString(key, "[]")
        }

    @JvmStatic
    fun setMinHourIndexSubChart(indexName: String, sync: Boolean = false) {
        // Only the sync branch does anything; with the default false nothing is stored or
        // uploaded.
        if (sync) {
            val rules = GsonHelper.listFromJson(allMinHourIndexSubChart, ModuleRule::class.java)
            // Every flag is cleared first so at most the matching rule stays chosen; if no
            // moduleName matches, all flags end up false.
            rules?.flatMap { item -> item.addition.orEmpty() }?.forEach {
                it.data = "false"
            }
            val selectedItem = rules?.find { it.moduleName == "QuoteMinorChart-$indexName" }
            selectedItem?.addition?.forEach { it.data = "true" }
            if (rules != null) {
                // The list is saved locally before the upload, wrapped under the module group name
                // "QuoteMinorChart".
                setMinHourIndexSubChart(rules)
                BFFModel.putConfigAll(
                    ConfigAll(
                        moduleRuleList = arrayListOf(
                            ModuleRuleListItem(
                                rules,
                                "QuoteMinorChart"
                            )
                        )
                    )
                )

            }
        }
    }

    @JvmStatic
    fun setMinHourIndexSubChart(moduleRules: List<ModuleRule>) {
        val key = PrefUtil.genKey("chart_index_", PREF_KEY_MIN_HOUR_INDEX_SUB_CHART)
        // Replaces the whole stored list with the given rules as JSON; no upload happens here.
        PrefUtil.putString(key, moduleRules.toJson())
    }


    private val allMinHourIndexMainChart: List<ModuleRule>?
        get() {
            // Reads the key written by setMinHourIndexMainChart(List), defaulting to an empty JSON
            // list.
            val key = PrefUtil.genKey("chart_index_", PREF_KEY_MIN_HOUR_INDEX_MAIN_CHART)
            val json = PrefUtil.getString(key, "[]")
            return GsonHelper.listFromJson(json, ModuleRule::class.java)
        }

    @JvmStatic
    fun setMinHourIndexMainChart(moduleRules: List<ModuleRule>){
        val key = PrefUtil.genKey("chart_index_", PREF_KEY_MIN_HOUR_INDEX_MAIN_CHART)
        PrefUtil.putString(key, moduleRules.toJson())
    }

    @JvmStatic
    fun setMinHourIndexMainChart(indexName: String, sync: Boolean = false) {
        // As with the sub chart setter, nothing happens unless sync is true.
        if (sync) {
            var rules = allMinHourIndexMainChart
            rules?.flatMap { item -> item.addition.orEmpty() }?.forEach {
                it.data = "false"
            }
            // Matches on the "QuoteMajorChart-" prefix; clearing all flags above means an
            // unmatched indexName leaves no rule chosen.
            val selectedItem = rules?.find { it.moduleName == "QuoteMajorChart-$indexName" }
            selectedItem?.addition?.forEach {
                it.data = "true"
            }
            if (rules!= null) {
                setMinHourIndexMainChart(rules)
                // Uploaded under the module group name "QuoteMajorChart".
                BFFModel.putConfigAll(
                    ConfigAll(
                        moduleRuleList = arrayListOf(ModuleRuleListItem(rules, "QuoteMajorChart"))
                    )
                )

            }
        }
    }

    @JvmStatic
    fun getMinHourIndexMainChart(): IndexType {
            // Stays NONE_MAIN when no rule is chosen; unlike the sub chart getter, whatever
            // fromString returns is used without any fallback.
            var indexType:IndexType = IndexType.NONE_MAIN
            val rules = allMinHourIndexMainChart
            if (rules != null){
                for (rule in rules){
                    val selectedList = rule.addition?.filter { item-> item.data=="true" }
                    if (selectedList!= null&& selectedList.isNotEmpty()){
                        // A null moduleName is turned into "" before lookup.
                        var indexName = rule.moduleName?.replace("QuoteMajorChart-","") ?: ""
                        indexType = IndexType.fromString(indexName)
                        break
                    }
                }
            }
            return indexType
        }


    private const val PREF_KEY_MIN_HOUR_INDEX_MAIN_CHART = "min_hour_index_main_chart"

    private const val PREF_KEY_SHOW_DRAWED_LINE = "show_drawed_line"
    private const val PREF_KEY_PORTRAIT_STOCK_CHART_HEIGHT = "portrait_stock_chart_height"
    private const val PREF_KEY_MAGIC_POINT = "pref_key_magic_point"
    private const val PREF_KEY_CHART_RIGHT = "pref_key_chart_right"
    private const val PREF_KEY_PRICE_ALERT_LINE = "price_alert_line"
    private const val PREF_KEY_HOLDING_PRICE = "holding_price"
    private const val PREF_CANDLE_CHART_GAP = "candle_chart_gap"
    private const val PREF_CANDLE_CHART_TRADE_MARKING = "candle_chart_trade_marking"

    private const val PREF_KEY_SETTING_CANDLE_CHART_STYLE = "setting_candle_chart_style"

    /** Whether the US level-2 (40 levels) ask/bid chart shows under the intraday chart. */
    @JvmStatic
    fun isShowUsLv2(): Boolean =
        PrefUtil.getBoolean(PrefUtil.genKey("setting__", "pref_key_us_lv2"), false)

    @JvmStatic
    fun setShowUsLv2(enable: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", "pref_key_us_lv2"), enable)
    }

    private const val PREF_KEY_TREND_LINE = "pref_key_trend_line"
    private const val PREF_KEY_COMPANY_ACTION_MARKER = "company_action_marker"
    private const val PREF_KEY_CHIP_CHART = "chips_chart"
    private const val PREF_KEY_MARKET_TRADE_TICK = "market_trade_tick"
    @JvmStatic
    var addedOptionIndexChart: String
        get() = PrefUtil.getString(PrefUtil.genKey("stock_chart__", "added_option_index_charts"), IndexType.IV.name)
        set(indexs) {
            PrefUtil.putString(PrefUtil.genKey("stock_chart__", "added_option_index_charts"), indexs)
        }

    private const val PREF_KEY_ADDED_OPTION_INDEX_CHARTS = "added_option_index_charts"
    private const val PREF_KEY_MARKET_GROUP_TAB = "market_group_tab"
    @JvmStatic
    fun getMarketGroupTab(market:String): Int {
        // The market string is appended to the key, so each market keeps its own tab, with 0 when
        // unset.
        return PrefUtil.getInt(PrefUtil.genKey("setting__", PREF_KEY_MARKET_GROUP_TAB + market), 0)
    }

    @JvmStatic
    fun setMarketGroupTab(market:String, tabType:Int) {
        PrefUtil.putInt(PrefUtil.genKey("setting__", PREF_KEY_MARKET_GROUP_TAB + market), tabType)
    }

    @JvmStatic
    fun setShowMarketTradeTick(show: Boolean, region: Region?) {
        // Region.getMarketString picks the per-market key; isShowMarketTradeTick defaults to true
        // for a market never set.
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_MARKET_TRADE_TICK + Region.getMarketString(region)), show)
    }

    @JvmStatic
    fun isShowMarketTradeTick(region: Region?): Boolean {
        return PrefUtil.getBoolean( PrefUtil.genKey("setting__", PREF_KEY_MARKET_TRADE_TICK + Region.getMarketString(region)), true)
    }

    @JvmStatic
    fun setChipChartEnabled(enabled: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_CHIP_CHART), enabled)
    }

    @JvmStatic
    fun isChipChartEnabled(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_CHIP_CHART), false)
    }

    @JvmStatic
    fun setTrendLineEnabled(enable: Boolean) {
        // Uses the "trade_settings__" namespace, not "setting__".
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_TREND_LINE), enable)
    }

    @JvmStatic
    fun isTrendLineEnabled(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_TREND_LINE), false)
    }


    @JvmStatic
    fun setShowCompanyActionMarker(show: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_COMPANY_ACTION_MARKER), show)
    }

    /** The stored switch; off when nothing is stored. */
    @JvmStatic
    fun isShowCompanyActionMarker(): Boolean = isShowCompanyActionMarker(false)

    @JvmStatic
    fun setShowAlertLine(show: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_PRICE_ALERT_LINE), show)
    }

    /** The stored switch; off when nothing is stored. */
    @JvmStatic
    fun isShowAlertLine(): Boolean =
        PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_PRICE_ALERT_LINE), false)

    @JvmStatic
    fun isShowCompanyActionMarker(show: Boolean): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_COMPANY_ACTION_MARKER), show)
    }

    @JvmStatic
    fun setShowDrawedLine(show: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_DRAWED_LINE), show)
    }

    @JvmStatic
    fun isShowDrawedLine(): Boolean {
        // Defaults to true, unlike most switches here.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOW_DRAWED_LINE), true)
    }
    @JvmStatic
    fun setPortraitStockChartHeight(height: Int) {
        // A height of 0 is dropped, leaving any stored value unchanged; the account uuid is
        // appended after genKey, so each account keeps its own height.
        if (height == 0) return
        PrefUtil.putInt(PrefUtil.genKey("stock_chart__", PREF_KEY_PORTRAIT_STOCK_CHART_HEIGHT) + AccountKernelModel.getUuid(),
                height)
    }

    @JvmStatic
    fun getPortraitStockChartHeight(): Int {
            // Default is 1.4 times the dimension, truncated by toInt: 300 px gives 420, 301 px
            // gives 421.
            val defaultHeight = ResourceUtil.getDimensionPixelSize(R.dimen
                    .candle_index_chart_portrait_origin_height) * 1.4
            return PrefUtil.getInt(PrefUtil.genKey("stock_chart__", PREF_KEY_PORTRAIT_STOCK_CHART_HEIGHT)
                    + AccountKernelModel.getUuid(), defaultHeight.toInt())
        }

    private const val PREF_KEY_ADDED_INDEX_CHARTS = "added_index_charts"
    @JvmStatic
    fun setAddedIndexChart(indexs: String?,sync: Boolean = true) {
        // Writing and syncing are skipped when the joined current list equals the new text; with
        // nothing stored the current list joins to "", so passing "" does nothing.
        if (getAddedIndexChart().joinToString(",") == indexs) return
        PrefUtil.putString(PrefUtil.genKey("stock_chart__", PREF_KEY_ADDED_INDEX_CHARTS), indexs)
        if (sync) syncChartIndexData()
    }


    @JvmStatic
    fun setMainChartIndex(index: String?,sync: Boolean = true) {
        // No equality check here, so every call writes and, with sync true, uploads.
        PrefUtil.putString(PrefUtil.genKey("stock_chart__", PREF_KEY_MAIN_INDEX_CHARTS), index)
        if (sync) syncChartIndexData()
    }

    @JvmStatic
    fun getMainChartIndex(): String = PrefUtil.getString(PrefUtil.genKey("stock_chart__", PREF_KEY_MAIN_INDEX_CHARTS), "MA")

    private const val PREF_KEY_MAIN_INDEX_CHARTS = "main_index_type"
    @JvmStatic
    fun setMinorChartIndex(index: String?,sync: Boolean = true) {
        // The edition suffix keeps separate minor chart choices for the pro and lite editions.
        PrefUtil.putString(PrefUtil.genKey("stock_chart__", PREF_KEY_MINOR_CHART_INDEX) + versionSuffix, index)
        if (sync) syncChartIndexData()
    }

    @JvmStatic
    fun getShowMinorChart(): String {
        // Pro defaults to VOL and lite to "NONE", which isShowMinorChart treats as hidden.
        val default = if (BaseUIPrefs.isProVersion()) "VOL" else "NONE"
        return PrefUtil.getString(PrefUtil.genKey("stock_chart__", PREF_KEY_MINOR_CHART_INDEX) +
                versionSuffix, default)
    }
    @JvmStatic
    fun isShowMinorChart(): Boolean = getShowMinorChart() != "NONE"

    @JvmStatic
    fun getAddedIndexChart(): List<String> {
        val indexNames = PrefUtil.getString(PrefUtil.genKey("stock_chart__", PREF_KEY_ADDED_INDEX_CHARTS), "")
        // split always returns at least one element, so an empty stored string gives [""], never
        // an empty list.
        var indexNameList = indexNames.split(",")
        return indexNameList
    }
    @JvmStatic
    fun setMagicPointEnabled(enable: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_MAGIC_POINT), enable)
    }

    @JvmStatic
    fun isMagicPointEnabled(): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("trade_settings__", PREF_KEY_MAGIC_POINT), false)
    }

    @JvmStatic
    fun setChartPriceRight(right: Right) {
        // Stored as the Right's syncOption text and read back through Right.fromString.
        PrefUtil.putString(PrefUtil.genKey("trade_settings__", PREF_KEY_CHART_RIGHT), right.syncOption)
    }

    @JvmStatic
    fun getChartPriceRight(): Right {
            val typeString = PrefUtil.getString(PrefUtil.genKey("trade_settings__", PREF_KEY_CHART_RIGHT), "")
            // Right.DEFAULT is returned when nothing or an empty string is stored.
            return if (TextUtils.isEmpty(typeString)) Right.DEFAULT else Right.fromString(typeString)
        }

    private val versionSuffix: String
        get() = if (BaseUIPrefs.isProVersion()) "_pro" else "_lite"

    private const val PREF_KEY_MINOR_CHART_INDEX = "minor_chart_index"
    @JvmStatic
    fun isShowCostPrice(): Boolean = PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOLDING_PRICE), false)

    @JvmStatic
    fun isShowCostPrice(show: Boolean): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOLDING_PRICE), show)
    }
    @JvmStatic
    fun setShowCostPrice(show: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_HOLDING_PRICE), show)
    }

    @JvmStatic
    fun isDrawCandleChartGap(): Boolean = PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_CANDLE_CHART_GAP), false)

    @JvmStatic
    fun setDrawCandleChartGap(drawGap: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_CANDLE_CHART_GAP), drawGap)
    }

    @JvmStatic
    fun isDrawTradeMarking(): Boolean {
        // Trade markings default to on; the overload below lets the caller choose the default.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_CANDLE_CHART_TRADE_MARKING), true)
    }

    @JvmStatic
    fun isDrawTradeMarking(show: Boolean): Boolean {
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_CANDLE_CHART_TRADE_MARKING), show)
    }

    @JvmStatic
    fun setDrawTradeMarking(isDraw: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_CANDLE_CHART_TRADE_MARKING), isDraw)
    }

    @JvmStatic
    fun getCandleChartStyle(): CandleStyle = CandleStyle.valueOf(PrefUtil.getString(PrefUtil.genKey("account__", PREF_KEY_SETTING_CANDLE_CHART_STYLE), DEFAULT_CANDLE_STYLE))

    @JvmStatic
    fun setCandleChartStyle(style: CandleStyle) {
        PrefUtil.putString(PrefUtil.genKey("account__", PREF_KEY_SETTING_CANDLE_CHART_STYLE), style.name)
    }

    // Uploads the main chart indices and the minor chart indices (selected one first, then added, then the rest)
    fun syncChartIndexData(){
        // Splits all chart indices by isMain: true holds main chart indices, false holds minor
        // ones.
        val allChartIndexMap = ChartIndex.allChartIndexs.groupBy { indexTab-> indexTab.isMain }
        // Each main index expands to its entries, given the current main index name so the
        // selected one can be marked.
        val mainChartIndex = allChartIndexMap[true].orEmpty().flatMap { itt -> itt.toMainChartIndicatrix(getMainChartIndex()) }
        // The shown minor chart goes first with its flag set to true.
        val selectMinorChart = ChartIndex.getChartIndex(IndexType.fromString(getShowMinorChart())).toChartIndicatrix(true).toMutableList()
        // Added indices follow in stored order; because indexName comes from the added list, the
        // contains check here is true.
        getAddedIndexChart().forEach { indexName->
            allChartIndexMap[false]?.filter { chartIndex->chartIndex.indexType.name == indexName }?.forEach {
                selectMinorChart.addAll(it.toChartIndicatrix(getAddedIndexChart().contains(indexName)))
            }
        }
        // The remaining minor indices are appended unflagged, skipping added ones and the shown
        // one.
        allChartIndexMap[false]?.filter { chartIndex->!getAddedIndexChart().contains(chartIndex.indexType.name) }
            ?.filter { chartIndex->chartIndex.indexType != IndexType.fromString(getShowMinorChart()) }
            ?.forEach {
                selectMinorChart.addAll(it.toChartIndicatrix(false))
            }
        // Both lists go up in one ConfigAll, replacing the major and minor index fields in that
        // call.
        val putConfigItem = ConfigAll(majorChartIndicatrix = mainChartIndex, minorChartIndicatrix = selectMinorChart)
        BFFModel.putConfigAll(putConfigItem)
    }
}
