/*
 * Persists stock-detail screen UI choices through PrefUtil: flags, counters and enum names are
 * stored under fixed keys, some namespaced with PrefUtil.genKey and some suffixed with a stock
 * symbol or the current account UUID. Enum settings are stored by name and fall back to a default
 * when the stored text is empty or rejected. Module layout lists are stored as JSON, one per
 * region, edition (pro or lite) and account, with every isCn region folded into Region.CN.
 * getStockDetailModuleConfig writes a default list on the first empty read. The visible-module and
 * report builders then read those same keys back.
 */
package com.quaroza.stockdetail

import android.text.TextUtils
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.toJson
import base.stock.tools.data.clearAndAddAll
import base.stock.tools.io.PrefUtil
import com.google.gson.reflect.TypeToken
import com.quaroza.common.PtrAnimationConfSet
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.config.QuoteDetailModule
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.data.StockDetailModule
import com.quaroza.stockdetail.data.StockDetailModuleItem
import com.quaroza.stockdetail.data.TradeBtnStyle

object StockDetailUIPrefs {
    /**
     * Raw key names. Most are wrapped in PrefUtil.genKey with a namespace at each call. The IPO
     * voice alert and HK split keys are instead used as plain prefixes, with the symbol appended
     * directly.
     */
    private const val HOLIDAY_FILE_PREFERENCE_CONF = "holiday_file_preference_conf"
    const val PREF_KEY_STOCK_DETAIL_TAB = "pref_key_stock_detail_tab"
    private const val PREF_KEY_TRADE_SHARE_EXPOSURE_CLOSED = "trade_share_exposure_closed"
    private const val PREF_KEY_SHOWN_BOTTOM_CAROUSE = "shown_bottom_carouse"
    private const val PREF_KEY_ASK_BID_BAR = "ask_bid_bar"
    private const val PREF_KEY_OPTION_INDEX_CHARTS = "option_index_charts"
    private const val PREF_KEY_STOCK_DETAIL_SEQUENCE = "pref_key_stock_detail_sequence"
    private const val PREF_KEY_STOCK_FINANCE_COMPARE = "pref_key_stock_finance_compare"
    private const val PREF_KEY_STOCK_HK_SPLIT_ = "pref_key_stock_hk_split_"
    private const val PREF_KEY_IPO_VOICE_ALERT_ = "ipo_voice_alert_"
    private const val PREF_KEY_EXPOSURE_CLOSED = "exposure_closed"
    private const val PREF_KEY_OPTION_DETAIL_BOTTOM_BUTTONS_MULTI_LEG_ANIM_COUNT = "pref_key_option_detail_bottom_buttons_multi_leg_anim_count"
    private const val PREF_KEY_NEED_SHOW_OPTION_DETAIL_BOTTOM_BUTTONS_MULTI_LEG_RED_DOT = "pref_key_need_show_option_detail_bottom_buttons_multi_leg_red_dot"
    private const val PREF_KEY_NEED_REMIND_ACCESS_FRAC_SHARE_DIALOG_BEFORE_TRADE = "need_remind_access_frac_share_dialog_before_trade"
    private const val PREF_KEY_OPTION_CHAIN_STATISTICS : String = "pref_key_option_chain_statistics"
    private const val PREF_KEY_FUNDAMENTAL_VIEW_EXPAND_STATE : String = "fundamental_view_expand_state"

    /**
     * Built once when the object is initialized, under the same "setting__" namespace that other
     * settings build on every call.
     */
    private val PREF_KEY_TRADE_BTN_STYLE = PrefUtil.genKey("setting__", "pref_key_trade_btn_style")
    private val PREF_KEY_COMBO_ANALYSIS_STRATEGY = PrefUtil.genKey("setting__", "pref_key_combo_analysis_strategy")

    // 期权详情底部多腿按钮的动画次数
    fun getOptionDetailBottomButtonsMultiLegAnimCount() = PrefUtil.getInt(PREF_KEY_OPTION_DETAIL_BOTTOM_BUTTONS_MULTI_LEG_ANIM_COUNT, 0)

    /**
     * Stores whatever count is given. The getter above returns 0 when nothing has been written.
     */
    fun setOptionDetailBottomButtonsMultiLegAnimCount(count: Int) {
        PrefUtil.putInt(PREF_KEY_OPTION_DETAIL_BOTTOM_BUTTONS_MULTI_LEG_ANIM_COUNT, count)
    }

    // 期权详情底部多腿按钮是否显示小红点
    fun isNeedShowOptionDetailBottomButtonsMultiLegRedDot() = PrefUtil.getBoolean(PREF_KEY_NEED_SHOW_OPTION_DETAIL_BOTTOM_BUTTONS_MULTI_LEG_RED_DOT, true)

    fun setNeedShowOptionDetailBottomButtonsMultiLegRedDot(need: Boolean) {
        PrefUtil.putBoolean(PREF_KEY_NEED_SHOW_OPTION_DETAIL_BOTTOM_BUTTONS_MULTI_LEG_RED_DOT, need)
    }

    // 下单前是否弹窗提醒要签碎股协议
    fun isNeedRemindAccessFracShareDialogBeforeTrade() = PrefUtil.getBoolean(PREF_KEY_NEED_REMIND_ACCESS_FRAC_SHARE_DIALOG_BEFORE_TRADE, true)

    fun setNeedRemindAccessFracShareDialogBeforeTrade(needRemind:Boolean) {
        PrefUtil.putBoolean(PREF_KEY_NEED_REMIND_ACCESS_FRAC_SHARE_DIALOG_BEFORE_TRADE,needRemind)
    }

    // 基本面展开状态
    var prefKeyFundamentalViewExpandState: Boolean
        get() = PrefUtil.getBoolean(PrefUtil.genKey("tools__", PREF_KEY_FUNDAMENTAL_VIEW_EXPAND_STATE),false)
        set(expandState) {
            PrefUtil.putBoolean(PrefUtil.genKey("tools__", PREF_KEY_FUNDAMENTAL_VIEW_EXPAND_STATE),expandState)
        }

    @JvmStatic
    fun setOptionPeriod(period: ChartPeriod) {
        // Stores the enum name so that getOptionPeriod can restore it with valueOf.
        PrefUtil.putString(PrefUtil.genKey("setting__", "option_period"), period.name)
    }

    @JvmStatic
    fun getOptionPeriod(): ChartPeriod {
        val period = PrefUtil.getString(PrefUtil.genKey("setting__", "option_period"), "")
        // Nothing stored yields an empty string, which maps to hourMinute before valueOf is ever
        // reached.
        val periodValue = if (TextUtils.isEmpty(period)) {
            ChartPeriod.hourMinute
        } else {
            ChartPeriod.valueOf(period)
        }
        // Only these six periods are accepted for options. A stored name of any other ChartPeriod
        // is replaced by hourMinute, while a stored "dayK" is returned unchanged.
        val list = listOf(ChartPeriod.hourMinute, ChartPeriod
                .dayK, ChartPeriod.oneMinute, ChartPeriod.fiveMinutes, ChartPeriod
                .thirtyMinutes, ChartPeriod.sixtyMinutes)
        if (!list.contains(periodValue)) {
            return ChartPeriod.hourMinute
        }
        return periodValue
    }

    fun setIPOVoiceAlert(symbol: String, value: Boolean) {
        // One flag per symbol. For symbol "ABC" the key is "ipo_voice_alert_ABC", and the getter
        // below defaults to false.
        PrefUtil.putBoolean("$PREF_KEY_IPO_VOICE_ALERT_$symbol", value)
    }

    fun getIPOVoiceAlert(symbol: String): Boolean {
        return PrefUtil.getBoolean("$PREF_KEY_IPO_VOICE_ALERT_$symbol", false)
    }

    fun setTradeBtnStyle(style: TradeBtnStyle) {
        PrefUtil.putString(PREF_KEY_TRADE_BTN_STYLE, style.name)
    }

    @JvmStatic
    fun getTradeBtnStyle(): TradeBtnStyle {
        // When nothing is stored, valueOf("") throws, so the catch turns both missing and unknown
        // names into TradeBtnStyle.Trade.
        try {
            val string = PrefUtil.getString(PREF_KEY_TRADE_BTN_STYLE, "")
            return TradeBtnStyle.valueOf(string)
        } catch (e: Exception) {
            return TradeBtnStyle.Trade
        }
    }

    fun setOptionChainStatisticsShow(show : Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_STATISTICS), show)
    }

    fun isShowOptionChainStatistics() : Boolean{
        // Statistics are shown by default until the user turns them off.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_OPTION_CHAIN_STATISTICS), true)
    }

    @JvmStatic
    fun showDetailCarouse(isShow: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOWN_BOTTOM_CAROUSE), isShow)
    }

    @JvmStatic
    fun isShowDetailCarouse(): Boolean {
        // The carousel is shown by default. The setter above takes the state explicitly, so hiding
        // it means passing false.
        return PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_SHOWN_BOTTOM_CAROUSE), true)
    }

    /**
     * The four seek bar bounds are kept per account, since the key includes
     * AccountKernelModel.getUuid(). Each reads -1 when nothing has been stored for the current
     * account.
     */
    var optionDetailDoubleSeekBarStart: Int
        get() = PrefUtil.getInt(PrefUtil.genKey("double_slide_seek_bar_start", AccountKernelModel.getUuid()), -1)
        set(start) {
            PrefUtil.putInt(PrefUtil.genKey("double_slide_seek_bar_start", AccountKernelModel.getUuid()), start)
        }

    var optionDetailDoubleSeekBarEnd: Int
        get() = PrefUtil.getInt(PrefUtil.genKey("double_slide_seek_bar_end", AccountKernelModel.getUuid()), -1)
        set(end) {
            PrefUtil.putInt(PrefUtil.genKey("double_slide_seek_bar_end", AccountKernelModel.getUuid()), end)
        }

    var optionDetailDoubleSeekBarLow: Float
        get() = PrefUtil.getFloat(PrefUtil.genKey("double_slide_seek_bar_low", AccountKernelModel.getUuid()), -1f)
        set(low) {
            PrefUtil.putFloat(PrefUtil.genKey("double_slide_seek_bar_low", AccountKernelModel.getUuid()), low)
        }

    var optionDetailDoubleSeekBarHigh: Float
        get() = PrefUtil.getFloat(PrefUtil.genKey("double_slide_seek_bar_high", AccountKernelModel.getUuid()), -1f)
        set(high) {
            PrefUtil.putFloat(PrefUtil.genKey("double_slide_seek_bar_high", AccountKernelModel.getUuid()), high)
        }

    @JvmStatic
    fun getPtrAnimationConf(): PtrAnimationConfSet? {
        // Stored as JSON under the "animation__" namespace. The result is nullable, and callers
        // handle whatever GsonHelper yields for an empty or unparsable string.
        val confString = PrefUtil.getString(PrefUtil.genKey("animation__", HOLIDAY_FILE_PREFERENCE_CONF), "")
        return GsonHelper.fromJson<PtrAnimationConfSet>(confString, PtrAnimationConfSet::class.java)
    }

    @JvmStatic
    fun putPtrAnimationConf(conf: PtrAnimationConfSet) {
        PrefUtil.putString(PrefUtil.genKey("animation__", HOLIDAY_FILE_PREFERENCE_CONF), GsonHelper.toJson(conf))
    }

    fun getTradeShareExposureClosed() : MutableMap<String, String> {
        // A TypeToken keeps the generic map type at runtime, so Gson can rebuild a
        // String-to-String map rather than a raw one.
        val type = object : TypeToken<MutableMap<String, String>>() {

        }.type
        val symbolTweetIdMapGsonStr = PrefUtil.getString(PrefUtil.genKey("messages__", PREF_KEY_TRADE_SHARE_EXPOSURE_CLOSED), "")
        val symbolTweetIdMap : MutableMap<String, String>? = GsonHelper.fromJson(symbolTweetIdMapGsonStr, type)
        // If parsing yields null, a fresh empty map is returned. Callers can therefore always add
        // to the result.
        return symbolTweetIdMap ?: LinkedHashMap<String, String>()
    }

    fun addTradeShareExposureClosed(symbol:String, tweetId: String) {
        // Read-modify-write of the whole map. Putting an existing symbol replaces its tweet id, so
        // each symbol holds only the latest id.
        val symbolTweetIdMap = getTradeShareExposureClosed()
        symbolTweetIdMap.put(symbol,tweetId)
        val symbolTweetIdMapGsonStr = GsonHelper.toJson(symbolTweetIdMap) ?: ""
        PrefUtil.putString(PrefUtil.genKey("messages__", PREF_KEY_TRADE_SHARE_EXPOSURE_CLOSED), symbolTweetIdMapGsonStr)
    }

    fun addExposureNewsClosed(link: String) {
        // Appends the link directly to the stored string, with no separator.
        // resetExposureNewsClosed clears it back to an empty string.
        PrefUtil.putString(PrefUtil.genKey("messages__", PREF_KEY_EXPOSURE_CLOSED), getExposureNewsClosed() + link)
    }

    fun getExposureNewsClosed(): String =
            PrefUtil.getString(PrefUtil.genKey("messages__", PREF_KEY_EXPOSURE_CLOSED), "")

    fun resetExposureNewsClosed() {
        PrefUtil.putString(PrefUtil.genKey("messages__", PREF_KEY_EXPOSURE_CLOSED), "")
    }

    fun isShowAskBidBar(): Boolean =
            PrefUtil.getBoolean(PrefUtil.genKey("setting__", PREF_KEY_ASK_BID_BAR), true)

    fun setShowAskBidBar(show: Boolean) {
        PrefUtil.putBoolean(PrefUtil.genKey("setting__", PREF_KEY_ASK_BID_BAR), show)
    }

    @JvmStatic
    fun isOptionIndexExpanded(): Boolean =
         false

    @JvmStatic
    fun setOptionIndexExpand(isExpand: Boolean) {
        // Written under the "stock_chart__" namespace.
        PrefUtil.putBoolean(PrefUtil.genKey("stock_chart__", PREF_KEY_OPTION_INDEX_CHARTS), isExpand)
    }
    @JvmStatic
    fun getVisibleStockDetailModuleConfigByVersion(region: Region, isPro: Boolean): List<StockDetailModule>? {
        val moduleConfigs = getStockDetailModuleConfigByVersion(region, isPro)
        return moduleConfigs?.filter { it.display && it.type != null }?.map { it.type!! }
    }

    /**
     * 区分userID的模块配置
     */
    private fun getStockDetailModuleConfigByVersion(region: Region, isPro: Boolean): List<StockDetailModuleItem>? {
        // Reads the list for an explicit edition, unlike getStockDetailModuleConfigString, which
        // follows BaseUIPrefs.isProVersion().
        val moduleConfig = PrefUtil.getString(getStockDetailModuleKey(region, isPro), "")
        return GsonHelper.listFromJson<StockDetailModuleItem>(moduleConfig, StockDetailModuleItem::class.java)
    }

    fun setStockDetailModuleConfig(configs: List<StockDetailModuleItem>, region: Region, isPro: Boolean) {
        // Writes for an explicit edition. getStockDetailModuleKey still folds isCn regions into
        // CN.
        PrefUtil.putString(getStockDetailModuleKey(region, isPro), configs.toJson())
    }

    /**
     * 区分userID的模块配置
     */

    private fun getStockDetailModuleKey(originalRegion: Region, isPro: Boolean): String {
        // Every isCn region shares one CN key. For Region.HK, pro, and UUID "u1", the key is
        // "pref_key_stock_detail_sequenceHK_pro_u1"; without pro it is
        // "pref_key_stock_detail_sequenceHK_u1".
        val region = if (originalRegion.isCn()) Region.CN else originalRegion
        return "$PREF_KEY_STOCK_DETAIL_SEQUENCE${region.name}${(if (isPro) "_pro" else "")}_${AccountKernelModel.getUuid()}"
    }


    /**
     * 区分userID的模块配置，为空时写入并返回默认配置
     */
    fun getStockDetailModuleConfig(originalRegion: Region): List<StockDetailModuleItem> {
        val region =
            if (originalRegion.isCn()){
                Region.CN
            } else {
                originalRegion
            }
        val moduleConfig = getStockDetailModuleConfigString(region)
        val list = GsonHelper.listFromJson<StockDetailModuleItem>(moduleConfig, StockDetailModuleItem::class.java)
        // A missing, unparsable or empty list is treated as first use. The default is written back
        // so later reads return the same list.
        if (list.isNullOrEmpty()){
            val result = getDefaultModuleConfig(region)
            setStockDetailModuleConfig(result, region)
            return result
        }
        return list
    }

    /**
     * 区分userID的模块配置
     */
    fun setStockDetailModuleConfig(configs: List<StockDetailModuleItem>, region: Region) {
        // The edition comes from BaseUIPrefs.isProVersion() at call time, so changing edition
        // switches to a different stored list.
        PrefUtil.putString(getStockDetailModuleKey(region, BaseUIPrefs.isProVersion()), configs.toJson())
    }


    fun getStockDetailModuleConfigString(region: Region): String {
        return PrefUtil.getString(getStockDetailModuleKey(region, BaseUIPrefs.isProVersion()), "")
    }

    fun getDefaultModuleConfig(region: Region): MutableList<StockDetailModuleItem>{
        // Every module starts in enum order. It is displayed if the module defaults to visible in
        // lite, if the edition is pro, or if the region is a futures region. For example, in a US
        // lite layout a module not visible by default in lite is stored with display false.
        val defaultConfig = StockDetailModule.values().map { StockDetailModuleItem(it,it.defaultShowAtLiteWhenStock || BaseUIPrefs.isProVersion() || region.isFuture()) }.toMutableList()
        if (region.isUs()) {
            // Region filters: US drops the warrant entry and HK broker queue, HK drops the US
            // depth big-order module, and digital-currency regions replace the whole list with the
            // crypto set.
            defaultConfig.removeAll { it.type == StockDetailModule.WAR_ENTER || it.type == StockDetailModule.HK_ASK_BID_BROKERS }
        } else if (region.isHk()) {
            defaultConfig.removeAll { it.type == StockDetailModule.US_DEPTH_BIG_ORDER }
        } else if (region.isDigiccy()) {
            defaultConfig.clearAndAddAll(getCryptoStockDetailModule())
        }
        // Runs after the branch above, so the crypto modules survive only for digital-currency
        // regions.
        if (!region.isDigiccy()) {
            defaultConfig.removeAll { it.type == StockDetailModule.CRYPTO_INFO || it.type == StockDetailModule.CRYPTO_POPULAR_LIST }
        }
        return defaultConfig
    }
    fun getLocalStockDetailModuleConfig(region: Region): List<StockDetailModuleItem> {
        // A fixed list of four modules, all displayed, in this order.
        val moduleConfig : ArrayList<StockDetailModuleItem> = ArrayList<StockDetailModuleItem>()
        moduleConfig.add(StockDetailModuleItem(StockDetailModule.STATS,true))
        moduleConfig.add(StockDetailModuleItem(StockDetailModule.COMPANY_PROFILE,true))
        moduleConfig.add(StockDetailModuleItem(StockDetailModule.ORDER_BOOK,true))
        moduleConfig.add(StockDetailModuleItem(StockDetailModule.PRICES_VOLUMES,true))
        return moduleConfig
    }



    private fun getCryptoStockDetailModule(): List<StockDetailModuleItem> {
        val modules = mutableListOf<StockDetailModule>(StockDetailModule.STATS, StockDetailModule.POSITION_ORDER, StockDetailModule.CRYPTO_INFO)
        // The rule counts only when it is a Boolean true. A null or non-Boolean value leaves the
        // popular list out.
        val show = KernelService.getAndroidService().getPersonalizeRuleData("CryptosPopularList")  as? Boolean == true
        if (show) {
            modules.add(StockDetailModule.CRYPTO_POPULAR_LIST)
        }
        // Every crypto module is displayed.
        return modules.map { StockDetailModuleItem(it, true) }
    }

    fun genPostData(): List<QuoteDetailModule> {
        val result = ArrayList<QuoteDetailModule>()
        // Reads the stored lists for six regions in both editions. Any list that reads as null is
        // skipped.
        val stockDetailModuleConfigString = getStockDetailModuleConfigByVersion(Region.US, true)
        val stockDetailModuleConfigStringLite = getStockDetailModuleConfigByVersion(Region.US, false)

        val stockDetailModuleConfigStringHK = getStockDetailModuleConfigByVersion(Region.HK, true)
        val stockDetailModuleConfigStringHKLite = getStockDetailModuleConfigByVersion(Region.HK, false)
        val stockDetailModuleConfigStringSI= getStockDetailModuleConfigByVersion(Region.SI, true)
        val stockDetailModuleConfigStringSILite= getStockDetailModuleConfigByVersion(Region.SI, false)
        val stockDetailModuleConfigStringAU = getStockDetailModuleConfigByVersion(Region.AU, true)
        val stockDetailModuleConfigStringAULite = getStockDetailModuleConfigByVersion(Region.AU, false)

        val stockDetailModuleConfigStringUK = getStockDetailModuleConfigByVersion(Region.UK, true)
        val stockDetailModuleConfigStringUKLite = getStockDetailModuleConfigByVersion(Region.UK, false)

        val stockDetailModuleConfigStringCN= getStockDetailModuleConfigByVersion(Region.CN, true)
        val stockDetailModuleConfigStringCNLite= getStockDetailModuleConfigByVersion(Region.CN, false)

        // Entries are appended region by region (US, HK, SI, AU, UK, CN), pro before lite, and the
        // fourth argument is always true. Every stored item must have a non-null type, because the
        // !! throws otherwise.
        stockDetailModuleConfigString?.let { result.addAll(it.map { QuoteDetailModule("Pro","US", it.type!!.name,true, it.display) })}
        stockDetailModuleConfigStringLite?.let { result.addAll(it.map { QuoteDetailModule("Lite","US", it.type!!.name,true, it.display) })}

        stockDetailModuleConfigStringHK?.let { result.addAll(it.map { QuoteDetailModule("Pro","HK", it.type!!.name,true, it.display) })}
        stockDetailModuleConfigStringHKLite?.let { result.addAll(it.map { QuoteDetailModule("Lite","HK", it.type!!.name,true, it.display) })}

        stockDetailModuleConfigStringSI?.let { result.addAll(it.map { QuoteDetailModule("Pro","SI", it.type!!.name,true, it.display) })}
        stockDetailModuleConfigStringSILite?.let { result.addAll(it.map { QuoteDetailModule("Lite","SI", it.type!!.name,true, it.display) })}

        stockDetailModuleConfigStringAU?.let { result.addAll(it.map { QuoteDetailModule("Pro","AU", it.type!!.name,true, it.display) })}
        stockDetailModuleConfigStringAULite?.let { result.addAll(it.map { QuoteDetailModule("Lite","AU", it.type!!.name,true, it.display) })}

        stockDetailModuleConfigStringUK?.let { result.addAll(it.map { QuoteDetailModule("Pro","UK", it.type!!.name,true, it.display) })}
        stockDetailModuleConfigStringUKLite?.let { result.addAll(it.map { QuoteDetailModule("Lite","UK", it.type!!.name,true, it.display) })}

        stockDetailModuleConfigStringCN?.let { result.addAll(it.map { QuoteDetailModule("Pro","CN", it.type!!.name,true, it.display) })}
        stockDetailModuleConfigStringCNLite?.let { result.addAll(it.map { QuoteDetailModule("Lite","CN", it.type!!.name,true, it.display) })}

        return result
    }

    /**
     * 根据region生成对应的上报数据
     */
    fun getPostDataByRegion(originalRegion: Region): List<QuoteDetailModule> {
        // Mirrors genPostData for one region. An isCn region is reported under the name "CN",
        // because the folded region's name is used.
        val region = if (originalRegion.isCn()) Region.CN else originalRegion
        val result = ArrayList<QuoteDetailModule>()
        val stockDetailModuleConfigString = getStockDetailModuleConfigByVersion(region, true)
        val stockDetailModuleConfigStringLite = getStockDetailModuleConfigByVersion(region, false)
        if (stockDetailModuleConfigString != null) {
            result.addAll(stockDetailModuleConfigString.map {
                QuoteDetailModule("Pro", region.name, it.type!!.name, true, it.display)
            })
        }
        if (stockDetailModuleConfigStringLite != null) {
            result.addAll(stockDetailModuleConfigStringLite.map {
                QuoteDetailModule("Lite", region.name, it.type!!.name, true, it.display)
            })
        }
        return result
    }

    fun setHkSplitClose(symbol: String) {
        // Only ever writes true, so once closed for a symbol, the getter keeps returning true.
        PrefUtil.putBoolean("$PREF_KEY_STOCK_HK_SPLIT_$symbol", true)
    }

    fun getHkSplitClose(symbol: String): Boolean {
        return PrefUtil.getBoolean(
                "$PREF_KEY_STOCK_HK_SPLIT_$symbol",
                false
        )
    }

    @JvmStatic
    var isFinanceCompare: Boolean
        get() = PrefUtil.getBoolean(
            PrefUtil.genKey("stock_detail__", PREF_KEY_STOCK_FINANCE_COMPARE),
            false
        )
        set(isOpen) {
            // Namespaced under "stock_detail__". The setting reads as off until first written.
            PrefUtil.putBoolean(
                PrefUtil.genKey("stock_detail__", PREF_KEY_STOCK_FINANCE_COMPARE),
                isOpen
            )
        }

    fun setComboAnalysisStrategy(value: String?) {
        // Accepts null. The getter returns null when nothing is stored.
        PrefUtil.putString(PREF_KEY_COMBO_ANALYSIS_STRATEGY, value)
    }

    fun getComboAnalysisStrategy(): String? {
        return PrefUtil.getString(PREF_KEY_COMBO_ANALYSIS_STRATEGY, null)
    }
}
