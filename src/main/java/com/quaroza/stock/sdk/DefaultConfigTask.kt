/*
 * Applies app configuration from either a bundled JSON asset or the network config endpoint to
 * local preference stores and kernel services. On login the full config is fetched asynchronously
 * and passed to processAllConfig, which fans each field out to prefs, chart indicators,
 * stock-detail layouts, watchlist settings, module rules and personalize rules. Chart indicator
 * defaults and the date pattern come from separate network calls made after login. putConfigAll
 * builds an upload whose fields depend on the synced config version that initAfterLogin stores.
 */
package com.quaroza.stock.sdk

import android.text.TextUtils

import base.stock.Contexts
import base.stock.chart.data.CandleStyle
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.GsonHelper
import base.stock.tools.LanguageUtil
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.toJson
import base.stock.trade.utils.Prefs

import com.garvidex.IndexType
import com.quaroza.common.IModuleRuleSolver
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.config.BFFConfig
import com.quaroza.kernel.data.config.ChartMinorIndex
import com.quaroza.kernel.data.config.ConfigAll
import com.quaroza.kernel.data.config.CurrencyConfig
import com.quaroza.kernel.data.config.PortfolioCostAlgo
import com.quaroza.kernel.data.config.PortfolioDataField
import com.quaroza.kernel.data.config.QuoteDetailModule
import com.quaroza.kernel.data.user.BFFModel
import com.quaroza.kernel.data.user.PersonalConfigItem
import com.quaroza.kernel.data.user.UserProfileCons
import com.quaroza.kernel.model.MarketSequenceModel
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.quote.QuotePrefs
import com.quaroza.quotechart.ChartIndex
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.model.StatsUtil
import com.quaroza.stockdetail.StockDetailUIPrefs
import com.quaroza.stockdetail.data.StockDetailModule
import com.quaroza.stockdetail.data.StockDetailModuleItem
import com.quaroza.stockdetail.data.TradeBtnStyle

import java.util.ArrayList

import java8.util.concurrent.CompletableFuture

import kotlin.jvm.JvmStatic

object DefaultConfigTask {

    /**
     * putConfigAll compares the stored synced version against thresholds 1, 2 and 3, so once 4 is
     * stored none of its versioned blocks run.
     */
    const val CONFIG_VERSION = 4

    @JvmStatic
    fun initDefaultConfig() {
        // Delegates to initAfterLogin, so it takes the same choice between the local asset and the
        // network.
        initAfterLogin()
    }

    @JvmStatic
    fun initAfterLogin() {
        // When logged out or on first open, only the asset is applied; the return skips the
        // version marking, the indicator fetches and the date-pattern setup below.
        if (!AccountKernelModel.isLogIn() || Prefs.isFirstOpen()) {
            //没登陆或者是第一次打开从本地加载
            initFromLocal()
            return
        }
        // The fetch is asynchronous and this overload has no fallback, so on failure nothing is
        // applied; the version is still marked as synced right away without waiting for success.
        loadConfigAndSave(false)
        BaseUIPrefs.setConfigVersionSynced(CONFIG_VERSION)
        // Empty MA defaults are used as the sign that no indicator defaults are stored yet; if MA
        // has any, neither fetch runs.
        if (ChartPrefs.getDefaultParams(IndexType.MA).isEmpty()) {
            //指标强制走网络拉取数据
            BFFModel.restoreModule("majorChartIndicatrix").whenComplete { t, u ->
                t.majorChartIndicatrix?.groupBy {
                    it.name
                }?.forEach { (name, list) ->
                    if (IndexType.fromString(name) == IndexType.NONE) {
                        return@forEach
                    }
                    val defaultParams = list.joinToString(",") { it.value }
                    ChartPrefs.setDefaultParams(defaultParams, name)
                }
            }
            //副图指标走网络
            BFFModel.restoreModule("minorChartIndicatrix").whenComplete { t, u ->
                t.minorChartIndicatrix?.groupBy {
                    it.name
                }?.forEach { (name, list) ->
                    if (IndexType.fromString(name) == IndexType.NONE) {
                        return@forEach
                    }
                    val defaultParams = list.joinToString(",") { it.value }
                    ChartPrefs.setDefaultParams(defaultParams, name)
                }
            }
        }
        //日期格式
        if (LanguageUtil.isEnglish()) {
            TimeUtil.CURRENT_PATTERN_DATE = "dd-MM-yyyy"
        } else {
            TimeUtil.CURRENT_PATTERN_DATE = "yyyy/MM/dd"
        }
        // Settings are applied only when the call succeeded and returned a value.
        BFFModel.getHomeTabLocalizationConfig().whenComplete { t, u ->
            if (u == null && t != null) {
                //折线图样式
                if (t.chartType == "CHART_TYPE_LINE") {
                    // Only the line type changes the default; any other chartType leaves it
                    // unchanged.
                    ChartPrefs.DEFAULT_CANDLE_STYLE = CandleStyle.LINE.name
                }
                //是否支持正向的证券名称和证券代码
                val frontCodeName = t.symbolFront
                // Only true is written, so a false value never resets an earlier switch.
                if (frontCodeName) {
                    KernelPrefs.setDefaultSwitchNameCode(true)
                }
                //更新时区格式
                t.dateFormat.let {
                    if (it.isNotEmpty()) {
                        TimeUtil.CURRENT_PATTERN_DATE = it
                    }
                }
            }
        }
    }

    /**
     * 本地加载
     */
    private fun initFromLocal() {
        // Any exception, such as a missing asset, a parse failure or a null result hitting the !!
        // below, is swallowed and leaves prefs untouched.
        try {
            //本地备份赋值
            val config = StringUtil.convertInputStreamToString(Contexts.getContext().assets.open("defaultBFFConfig.json"))
            // An empty asset skips processing entirely.
            if (config.isNotEmpty()) {
                //加载成功直接赋值
                val data = GsonHelper.fromJson(config, ConfigAll::class.java)
                processAllConfig(data!!)
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * This overload falls back to the bundled asset when the request fails or the response has an
     * error, so some config is always applied.
     */
    @JvmStatic
    fun loadConfigAndSave(isNewUser: Boolean, moduleType: String) =
        BFFModel.getConfigAll(isFreshman = isNewUser, moduleType = moduleType).whenComplete { t, u ->
            if (u == null && t.error == null) {
                //赋值给SP
                processAllConfig(t)
            } else {
                initFromLocal()
            }
        }

    /**
     * There is no fallback here; the returned future lets callers chain on the result.
     */
    @JvmStatic
    fun loadConfigAndSave(isNewUser: Boolean): CompletableFuture<ConfigAll> =
        BFFModel.getConfigAll(isFreshman = isNewUser).whenComplete { t, u ->
            if (u == null && t.error == null) {
                //赋值给SP
                processAllConfig(t)
            }
        }

    /**
     * Fetches and applies only the personalize rules, leaving all other config alone.
     */
    @JvmStatic
    fun loadPersonalizeAndSave(): CompletableFuture<ConfigAll> =
        BFFModel.getConfigByModuleType("personalizeRuleList").whenComplete { t, u ->
            if (u == null && t.error == null) {
                savePersonalizeRuleList(t)
            }
        }

    @JvmStatic
    fun processAllConfig(t: ConfigAll) {
        t.homeModule?.let {
            Prefs.setHomeModuleConfig(it)
        }
        Prefs.setHomeModuleRecommend(t.homeModuleRecommend)
        Prefs.setGptConfig(t.tigerGpt ?: ArrayList())
        t.tigerGptLink?.let {
            Prefs.setGptJumpUrl(it)
        }
        t.quoteStockTab?.let {
            MarketSequenceModel.setMarketSequenceConfig(it)
        }
        t.communityOrNews?.let {
            KernelService.getCommunityService().setCommunityTab(it)
        }
        t.optionSymbolQuota?.let {

        }
        t.quoteTab?.let {
            QuotePrefs.setQuoteConfig(it.toJson())
        }
        t.portfolioModule?.let {
        }
        t.portfolioDataField?.let {
            KernelService.getTradeService().setPortfolioDataField(it)
        }
        t.currencyConfig?.let {
            KernelService.getTradeService().setCurrencyConfig(it)
        }
        t.portfolioCostAlgo?.let {
            KernelService.getTradeService().setPortfolioCostAlgos(it)
        }
        // "Classic" selects the old home page; any other value selects the new one.
        t.homePageEdition?.let {
            if (it == "Classic") {
                Prefs.setUseOldHomePage()
            } else {
                Prefs.setUseNewHomePage()
            }
        }
        // ProLite is reset to false on every call, whatever the config says.
        BaseUIPrefs.setProLite(false)
        t.tradePageEdition?.let {
            KernelService.getTradeService().setTradeProModeNet(it)
        }
        t.discoverPageEdition?.let {
            // Pro mode is on only for the exact string "Pro"; any other value turns it off.
            KernelService.getDiscoveryService().setProMode("Pro" == it)
        }
        t.assetPageEdition?.let {
        }
        KernelService.getTradeService().setPortfolioPageEdition(t.portfolioPageEdition)
        KernelService.getTradeService().setPortfolioFunctionEntry(
                t.portfolioFunctionModuleAppearCount,
                t.portfolioModuleBelowAsset,
                t.portfolioFunctionModule,
                t.portfolioFunctionModulePro
        )
        t.tradeBtnStyle?.let {
            // Strings matching neither enum name leave the stored button style unchanged.
            when (it) {
                TradeBtnStyle.BuySell.name ->
                    StockDetailUIPrefs.setTradeBtnStyle(TradeBtnStyle.BuySell)
                TradeBtnStyle.Trade.name ->
                    StockDetailUIPrefs.setTradeBtnStyle(TradeBtnStyle.Trade)
            }
        }
        // This must run before the profile report below, which reads the main and added chart
        // indexes this call writes.
        saveChartIndicator(t)
        // Entries with unknown module names are dropped here so that valueOf in
        // setStockDetailModuleConfig gets only known names; every region/edition pair is then
        // written, even when its filtered list is empty.
        t.quoteDetailModule?.let {
            it.filter { item ->
                StockDetailModule.valueOfOrNull(item.name) != null
            }.apply {
                setStockDetailModuleConfig(this, "US", "Pro")
                setStockDetailModuleConfig(this, "US", "Lite")
                setStockDetailModuleConfig(this, "HK", "Pro")
                setStockDetailModuleConfig(this, "HK", "Lite")
                setStockDetailModuleConfig(this, "SI", "Pro")
                setStockDetailModuleConfig(this, "SI", "Lite")
                setStockDetailModuleConfig(this, "AU", "Pro")
                setStockDetailModuleConfig(this, "AU", "Lite")
                setStockDetailModuleConfig(this, "CN", "Pro")
                setStockDetailModuleConfig(this, "CN", "Lite")
                setStockDetailModuleConfig(this, "UK", "Pro")
                setStockDetailModuleConfig(this, "UK", "Lite")
            }
        }
        StatsUtil.onProfileSet(UserProfileCons().apply {
            mainChartIndicator = ChartPrefs.getMainChartIndex()
            systemLanguage = LanguageUtil.getSystemLanguage()
            subChartIndicator = ChartPrefs.getAddedIndexChart().joinToString(",")
        })
        //小图配置
        t.watchListMiniChart?.run {
            // The mode comes from the first entry named "type", matched case-insensitively:
            // "Classical" gives 0, "MiniChartA" gives 1, and anything else, including a missing
            // entry, gives 2.
            QuotePrefs.setWatchlistItemMode(
                when (
                    (firstOrNull { config -> config.name.equals("type", true) })?.content
                ) {
                    "Classical" -> 0
                    "MiniChartA" -> 1
                    else -> 2
                }
            )
            // The "highlight" and "switch" entries, when present, set the color block and the
            // switch column; when absent, those prefs keep their values.
            firstOrNull { config -> config.name.equals("highlight", true) }?.let {
                PortfolioPrefs.enablePortfolioColorBlock(it.parseBoolean())
            }
            firstOrNull { config -> config.name.equals("switch", true) }?.let {
                PortfolioPrefs.enableSwitchColumn(it.parseBoolean())
            }
        }

        // 分时图价格线默认是否显示
        t.quoteDetailCurrentPriceLine?.filter {
            // Entries with an empty edition are dropped because the edition is the key the flag is
            // stored under.
            !TextUtils.isEmpty(it.edition)
        }?.also {
            it.forEach { config ->
                BaseUIPrefs.putStockDetailChartPriceLine(config.edition, config.flag)
            }
        }
        //经济日历区域筛选器
        t.economicCalendarRegion?.let { BaseUIPrefs.setCalendarFilterRegions(it) }
        //首页选择市场
        t.investRecommendMarket?.let { QuotePrefs.setHomeInvestMarket(it.toJson()) }
        //首页是否展示资产详情
        t.accountAssetDetailSwitch?.let {
            // Only the exact value "close" turns the asset detail off; any other value turns it
            // on.
            Prefs.setAccountAssetDetailSwitch(!("close" == it))
        }
        // Each rule goes to the solver registered for its scene, and scenes without a solver are
        // skipped; the full list is then stored in the trade service regardless.
        t.moduleRuleList?.let { rules ->
            //展开各模块
            for (rule in rules) {
                (ModuleConfigSolvers.configSolvers[rule.scene] as IModuleRuleSolver?)?.handleData(rule)
            }
            KernelService.getTradeService().setModuleRuleList(rules)
        }
        //展开
        savePersonalizeRuleList(t)
    }

    /**
     * The expanded rule map is stored and then pushed into each typed value-config list so they
     * read the new rules; the broadcast is sent only when the rule list is present.
     */
    private fun savePersonalizeRuleList(t: ConfigAll) {
        t.personalizeRuleList?.let { list ->
            BFFPersonConfig.expandRuleConfig(list).let { ruleMap ->
                BFFPersonConfig.setPersonalizeRuleConfig(ruleMap)
                BFFPersonConfig.valueConfigListUserBool.forEach { it.setMap(ruleMap) }
                BFFPersonConfig.valueConfigListUserString.forEach { it.setMap(ruleMap) }
                BFFPersonConfig.valueConfigListUserInt.forEach { it.setMap(ruleMap) }
                BFFPersonConfig.valueConfigListUserEnum.forEach { it.setMap(ruleMap) }
            }
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.BFF_PERSONALIZE_RULE_LIST_UPDATE))
        }
    }

    private fun getSwitchStatus(key: String): String {
        // Gives the "on" label only when the rule data is exactly true; false, null or any other
        // value gives the "off" label.
        return if (true == KernelService.getAndroidService().getPersonalizeRuleData(key)) "开启" else "关闭"
    }

    private fun saveChartIndicator(t: ConfigAll) {
        // With no major list it returns before clearing; otherwise all indexes are cleared, which
        // drops minor ones too even when the minor list is null.
        t.majorChartIndicatrix ?: return
        ChartIndex.clearAll()
        // One counter runs across both loops so indexes get distinct keys; passing key then key++
        // hands the same value twice before incrementing, e.g. the first major gets (0, 0) and the
        // second (1, 1), and the minors carry on from there.
        var key = 0
        t.majorChartIndicatrix?.groupBy {
            it.name
        }?.forEach { (name, list) ->
            if (IndexType.fromString(name) == IndexType.NONE) {
                return@forEach
            }
            ChartIndex.initIndex2(IndexType.fromString(name),
                list.joinToString(",") { it.value },
                key,
                key++,
                true,
                !list[0].visible,
                list.joinToString(",") { if (it.selected) "1" else "0" },
                list.joinToString(",") { it.subName }
            )
            // Every group whose first entry is checked calls setMainChartIndex, one after another
            // in group order.
            if (list[0].check) {
                ChartPrefs.setMainChartIndex(name, false)
            }
        }
        var hasSelectedMinor = false
        val addedMinors = mutableListOf<String>()
        t.minorChartIndicatrix?.groupBy {
            it.name
        }?.forEach { (name, list) ->
            if (IndexType.fromString(name) == IndexType.NONE) {
                return@forEach
            }
            ChartIndex.initIndex2(IndexType.fromString(name),
                list.joinToString(",") { it.value },
                key,
                key++,
                false,
                !list[0].visible,
                list.joinToString(",") { if (it.selected) "1" else "0" },
                list.joinToString(",") { it.subName }
            )
            // The first checked minor becomes the minor index and later checked ones are collected
            // as added charts, e.g. checked MACD, KDJ, RSI gives MACD as minor and "KDJ,RSI" as
            // added.
            if (list[0].check) {
                if (hasSelectedMinor) {
                    addedMinors.add(name)
                } else {
                    hasSelectedMinor = true
                    ChartPrefs.setMinorChartIndex(name, false)
                }
            }
        }
        // This is written even when empty, which clears previously added minors.
        ChartPrefs.setAddedIndexChart(addedMinors.joinToString(","), false)
    }

    private fun setStockDetailModuleConfig(list: List<QuoteDetailModule>, regionString: String, edition: String) {
        // An empty region or edition writes nothing.
        if (!TextUtils.isEmpty(regionString) && !TextUtils.isEmpty(edition)) {
            list.filter {
                it.market == regionString && it.edition == edition
            }.map {
                StockDetailModuleItem(StockDetailModule.valueOf(it.name), it.visible)
            }.also {
                // The pro flag is true only when the edition is "Pro", so each region keeps
                // separate Pro and Lite layouts.
                StockDetailUIPrefs.setStockDetailModuleConfig(it, Region.getRegionByRegionString(regionString), "Pro" == edition)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun putConfigAll(): CompletableFuture<Void> {
        var assetPageEdition: String? = null
        var discoverPageEdition: String? = null
        var homePageEdition: String? = null
        var portfolioOptionDataField: List<BFFConfig>? = null
        var quoteTab: List<BFFConfig>? = null
        var quoteStockTab: List<BFFConfig>? = null
        var chartMinorIndex: List<ChartMinorIndex>? = null
        var homeModule: List<BFFConfig>? = null
        var portfolioCostAlgo: List<PortfolioCostAlgo>? = null
        var portfolioDataField: List<PortfolioDataField>? = null
        var currencyConfig: List<CurrencyConfig>? = null
        var portfolioModule: List<String>? = null
        var quoteDetailModule: List<QuoteDetailModule>? = null
        var quoteDetailPageEdition: String? = null
        var tradeBtnStyle: String? = null
        var tradePageEdition: String? = null

        // Example: a synced version of 2 fills only currencyConfig among the versioned fields,
        // while 0 fills all three blocks.
        val configVersionSynced = BaseUIPrefs.getConfigVersionSynced()
        val result = StockDetailUIPrefs.genPostData()
        if (configVersionSynced < 1) {
            assetPageEdition = null
            discoverPageEdition = if (KernelService.getDiscoveryService().isProMode) "Pro" else "Lite"
            homePageEdition = if (Prefs.isUseNewHomePage()) "Tab" else "Classic"
            portfolioOptionDataField = null
            quoteTab = null
            quoteStockTab = MarketSequenceModel.getMarketSequencesConfig()
            chartMinorIndex = listOf(ChartMinorIndex(if (ChartPrefs.isShowMinorChart()) "VOL" else "NONE"))
            homeModule = Prefs.getHomeModuleConfig()
            portfolioModule = null
            // An empty layout result is sent as null rather than as an empty list.
            quoteDetailModule = if (result.isEmpty()) null else result
            quoteDetailPageEdition = if (BaseUIPrefs.isProVersion()) "Pro" else "Lite"
            tradeBtnStyle = StockDetailUIPrefs.getTradeBtnStyle().name
            tradePageEdition = KernelService.getTradeService().tradeProModeNet
        }
        if (configVersionSynced < 2) {
            portfolioCostAlgo = KernelService.getTradeService().portfolioCostAlgos
            portfolioDataField = KernelService.getTradeService().portfolioDataField
        }
        if (configVersionSynced < 3) {
            currencyConfig = KernelService.getTradeService().currencyConfig
        }
        // The constructor is positional, so this argument order must match ConfigAll's parameters;
        // the trailing nulls leave the other fields unset, and personal configs are always
        // included last.
        return BFFModel.putConfigAll(ConfigAll(
                null,
                assetPageEdition,
                discoverPageEdition,
                homePageEdition,
                portfolioOptionDataField,
                quoteTab,
                quoteStockTab,
                chartMinorIndex,
                homeModule,
                null,
                portfolioCostAlgo,
                portfolioDataField,
                currencyConfig,
                portfolioModule,
                quoteDetailModule,
                quoteDetailPageEdition,
                tradeBtnStyle,
                tradePageEdition,
                null, null, null, null, null,
                null, null, null, null, null,
                null, null, null, null, BFFPersonConfig.getConfigs()
        ))
    }
}
