/*
 * Maps each user-facing personal setting onto the local preference store that actually holds it,
 * and converts the whole set to and from a flat key/value form exchanged as BFFPersonalizeRuleItem
 * records. Each setting is an anonymous PersonalConfigItem whose getValue reads and whose setValue
 * writes one or more prefs, often translating between the exchanged value and the stored form
 * (inverted booleans, 0/1/2 codes, labels such as "Never" or "ZA"). The items are grouped by value
 * type into four lists. getConfigs walks those lists in a fixed order, skips items whose notUpload
 * is true, and tags each record with a type code. The last known rule set is kept in
 * personalizeRuleMap, persisted as JSON through Prefs and lazily restored by
 * getPersonalizeRuleData, and isPersonalizeRuleConfigChanged compares it against a fresh
 * getConfigs snapshot.
 */
package com.quaroza.stock.sdk

import base.stock.data.Right
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.FontScaleUtil
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.hardware.ScreenUtil
import base.stock.trade.utils.Prefs
import base.stock.trade.utils.PrefsUtils

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.config.BFFPersonalizeRuleItem
import com.quaroza.kernel.data.user.PersonalConfigItem
import com.quaroza.kernel.network.MqttRequestModel
import com.quaroza.portfolio.PortfolioPrefs
import com.quaroza.quote.QuotePrefs
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.quotechart.ChartPrefs
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.reddot.DotHelper
import com.quaroza.stockdetail.StockDetailUIPrefs

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmStatic

object BFFPersonConfig {
    /**
     * Stored inverted: the item reads true when Prefs.isShowLongPressCloseHomeGpt() is false. Only
     * a false value is acted on, and it sets that pref to true. A true value is ignored, so
     * syncing true never clears the pref again through this item.
     */
    private val GPTHomeHideGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("GPTHomeHideGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    Prefs.setShowLongPressCloseHomeGpt(true)
                }
            }

            override fun getValue(): Boolean {
                return !Prefs.isShowLongPressCloseHomeGpt()
            }
        }
    /**
     * Like most Boolean items below, this one passes the value straight through to one
     * getter/setter pair, so the exchanged value and the stored value are the same and need no
     * translation.
     */
    private val screenAlwaysOn =
        object : PersonalConfigItem<Boolean>("ScreenAlwaysOn") {
            override fun setValue(value: Boolean) {
                ScreenUtil.enableScreenLighting(value)
            }

            override fun getValue(): Boolean {
                return ScreenUtil.isScreenLighting()
            }

        }
    /**
     * Plain pass-through to BaseUIPrefs. The exchanged name "ThemeFollowSystem" is what appears in
     * uploaded records, not the field name.
     */
    private val themeFollowSystem =
        object : PersonalConfigItem<Boolean>("ThemeFollowSystem") {
            override fun setValue(value: Boolean) {
                BaseUIPrefs.setFollowSystemTheme(value)
            }

            override fun getValue(): Boolean {
                return BaseUIPrefs.isFollowSystemTheme()
            }

        }
    /**
     * Exchanges the auto-logout interval as a text label rather than as the raw number stored in
     * KernelPrefs.
     */
    private val autoLogOut =
        object : PersonalConfigItem<String>("AutoLogOut") {
            // The interval is read twice but from the same pref. -1 becomes "Never", and any other
            // number N becomes "NMins", so a stored 30 reads as "30Mins" and a stored 0 reads as
            // "0Mins".
            override fun getValue(): String {
                return if (KernelPrefs.getAutoLogoutInterval() == -1) "Never" else "${KernelPrefs.getAutoLogoutInterval()}Mins"
            }

            // Parses the label back into a number. "Never" (exact, case-sensitive match) stores
            // -1. Otherwise the text before the first "M" is converted to Int, so "30Mins" gives
            // the substring "30" and stores 30. This round-trips with getValue for every number it
            // produces.
            override fun setValue(value: String) {
                KernelPrefs.setAutoLogoutInterval(if (value == "Never") -1 else value.substring(
                    0,
                    value.indexOf("M")
                ).toInt())
            }

        }
    /**
     * Unlike most items this one is public, so code outside this object can reach it. Besides
     * writing the pref as 1 or 0, setting it also posts the new value through _valueLiveData.
     */
    val newUsersGuide =
        object : PersonalConfigItem<Boolean>("NewUsersGuide") {
            override fun setValue(value: Boolean) {
                // The value is posted through _valueLiveData before the pref is written; both
                // receive the same boolean.
                _valueLiveData.postValue(value)
                BaseUIPrefs.setNewGuideShowState(if (value) 1 else 0)
            }

            // Only the stored state 1 counts as true; 0 or any other number reads false.
            override fun getValue(): Boolean {
                return BaseUIPrefs.getNewGuideShowState() == 1
            }

            // When the incoming map has no entry, or a null entry, for this item's name, the base
            // setMap is not called. Instead the item is forced to false both in _valueLiveData and
            // in the pref (state 0). A non-null entry takes the normal base path.
            override fun setMap(value: Map<String, Any?>) {
                //原先没存这个字段的话,按默认false处理
                if (value[name] == null) {
                    _valueLiveData.postValue(false)
                    BaseUIPrefs.setNewGuideShowState(0)
                } else {
                    super.setMap(value)
                }
            }
        }
    /**
     * Pass-through to PortfolioPrefs, as are the next three items.
     */
    private val clickSwitchThirdColumn =
        object : PersonalConfigItem<Boolean>("ClickSwitchThirdColumn") {
            override fun setValue(value: Boolean) {
                PortfolioPrefs.enableSwitchColumn(value)
            }

            override fun getValue(): Boolean {
                return PortfolioPrefs.isSwitchColumnEnable()
            }

        }
    private val pressSwitchThirdColumn =
        object : PersonalConfigItem<Boolean>("PressSwitchThirdColumn") {
            override fun setValue(value: Boolean) {
                PortfolioPrefs.enableLongPressColumn(value)
            }

            override fun getValue(): Boolean {
                return PortfolioPrefs.isLongPressColumnEnable()
            }

        }
    private val bottomIndexDisplay =
        object : PersonalConfigItem<Boolean>("BottomIndexDisplay") {
            override fun setValue(value: Boolean) {
                PortfolioPrefs.showPortfolioCarouse(value)
            }

            override fun getValue(): Boolean {
                return PortfolioPrefs.isShowPortfolioCarouse()
            }

        }
    private val highLightBlocks =
        object : PersonalConfigItem<Boolean>("HighLightBlocks") {
            override fun setValue(value: Boolean) {
                PortfolioPrefs.enablePortfolioColorBlock(value)
            }

            override fun getValue(): Boolean {
                return PortfolioPrefs.isPortfolioColorBlockEnable()
            }

        }
    /**
     * Stores a boolean but exchanges a label. The pref true reads as "Navigation", and false reads
     * as "Groups".
     */
    private val switchSettings =
        object : PersonalConfigItem<String>("SwitchSettings") {
            override fun getValue(): String {
                return if (QuotePrefs.isQuoteSwitchNavigation()) "Navigation" else "Groups"
            }

            override fun setValue(value: String) {
                // Only the exact label "Navigation" stores true. Any other label stores false and
                // later reads back as "Groups".
                QuotePrefs.setQuoteSwitchNavigation(value == "Navigation")
            }

        }
    /**
     * Same label-to-boolean scheme as switchSettings. Only the exact "SymbolOnTop" stores true,
     * and every other label reads back as "NameOnTop".
     */
    private val nameSymbolOrder =
        object : PersonalConfigItem<String>("NameSymbolOrder") {
            override fun getValue(): String {
                return if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) "SymbolOnTop" else "NameOnTop"
            }

            override fun setValue(value: String) {
                KernelPrefs.enablePortfolioSwitchNameCode(value == "SymbolOnTop")
            }

        }
    /**
     * Chart options from here on pass straight through to ChartPrefs, except priceAdjustment,
     * which translates its value.
     */
    private val trendLine =
        object : PersonalConfigItem<Boolean>("TrendLine") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setTrendLineEnabled(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isTrendLineEnabled()
            }

        }
    private val magicPoints =
        object : PersonalConfigItem<Boolean>("MagicPoints") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setMagicPointEnabled(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isMagicPointEnabled()
            }

        }
    /**
     * Exchanges the chart price-adjustment Right as one of three labels instead of its raw sync
     * option.
     */
    private val priceAdjustment =
        object : PersonalConfigItem<String>("PriceAdjustment") {
            override fun getValue(): String {
                val syncOption = ChartPrefs.getChartPriceRight().syncOption
                // Maps the stored syncOption to a label: "BEFORE" gives "ForwardAdj", "AFTER"
                // gives "BackwardAdj", and every other option gives "UnAdj".
                return if (syncOption == "BEFORE") "ForwardAdj" else if (syncOption == "AFTER") "BackwardAdj" else "UnAdj"
            }

            override fun setValue(value: String) {
                // This is the reverse mapping. An unrecognised label falls back to "BEFORE", so
                // for example "Adj" is stored as forward adjustment and then reads back as
                // "ForwardAdj", not "UnAdj".
                val right = Right.fromString(
                    when (value) {
                        "ForwardAdj" -> "BEFORE"
                        "BackwardAdj" -> "AFTER"
                        "UnAdj" -> "NO"
                        else -> "BEFORE"
                    }
                )
                // The same Right is written to ChartPrefs and then passed to
                // TimeCandleChartCombo.setRight, so both receive the new value in one call.
                ChartPrefs.setChartPriceRight(right)
                TimeCandleChartCombo.setRight(right)

            }

        }
    private val kChartCATag =
        object : PersonalConfigItem<Boolean>("KChartCATag") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setShowCompanyActionMarker(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isShowCompanyActionMarker()
            }

        }
    private val kChartBSTag =
        object : PersonalConfigItem<Boolean>("KChartBSTag") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setDrawTradeMarking(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isDrawTradeMarking()
            }

        }
    private val kChartJumpGap =
        object : PersonalConfigItem<Boolean>("KChartJumpGap") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setDrawCandleChartGap(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isDrawCandleChartGap()
            }

        }
    private val kChartAvgCost =
        object : PersonalConfigItem<Boolean>("KChartAvgCost") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setShowCostPrice(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isShowCostPrice()
            }

        }
    private val kChartDrawLineDisplay =
        object : PersonalConfigItem<Boolean>("KChartDrawLineDisplay") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setShowDrawedLine(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isShowDrawedLine()
            }

        }
    /**
     * Getter and setter use two differently named BaseUIPrefs methods,
     * putStockDetailChartPriceLine and showStockDetailChartPriceLine.
     */
    private val kChartLatestPriceLine =
        object : PersonalConfigItem<Boolean>("KChartLatestPriceLine") {
            override fun setValue(value: Boolean) {
                BaseUIPrefs.putStockDetailChartPriceLine("", value)
            }

            override fun getValue(): Boolean {
                return BaseUIPrefs.showStockDetailChartPriceLine()
            }

        }
    private val kChartPBVChart =
        object : PersonalConfigItem<Boolean>("KChartPBVChart") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setShowUsLv2(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isShowUsLv2()
            }

        }
    private val kChartPriceAlertLine =
        object : PersonalConfigItem<Boolean>("KChartPriceAlertLine") {
            override fun setValue(value: Boolean) {
                ChartPrefs.setShowAlertLine(value)
            }

            override fun getValue(): Boolean {
                return ChartPrefs.isShowAlertLine()
            }

        }
    /**
     * Pass-through to StockDetailUIPrefs; the option-related items below go to QuotePrefs.
     */
    private val optionStatistics =
        object : PersonalConfigItem<Boolean>("OptionStatistics") {
            override fun setValue(value: Boolean) {
                StockDetailUIPrefs.setOptionChainStatisticsShow(value)
            }

            override fun getValue(): Boolean {
                return StockDetailUIPrefs.isShowOptionChainStatistics()
            }

        }
    private val optionWeeklyMark =
        object : PersonalConfigItem<Boolean>("OptionWeeklyMark") {
            override fun setValue(value: Boolean) {
                QuotePrefs.setOptionWeekMarkShow(value)
            }

            override fun getValue(): Boolean {
                return QuotePrefs.isShowOptionWeekMark()
            }

        }
    private val hideUnstandardOptions =
        object : PersonalConfigItem<Boolean>("HideUnstandardOptions") {
            override fun setValue(value: Boolean) {
                QuotePrefs.setOldOptionChainHide(value)
            }

            override fun getValue(): Boolean {
                return QuotePrefs.isOldOptionChainHide()
            }

        }
    /**
     * Exchanges the option chain show type as a label rather than its number.
     */
    private val optionsChainStyle: PersonalConfigItem<String> =
        object : PersonalConfigItem<String>("OptionsChainStyle") {
            override fun getValue(): String {
                // Only show type 1 reads as "Ttype"; any other stored type reads as "List".
                return if (QuotePrefs.getOptionChainShowType() == 1) "Ttype" else "List"
            }

            override fun setValue(value: String) {
                // The comparison ignores case, so "ttype" or "TTYPE" also store 1, and every other
                // label stores 0.
                QuotePrefs.setOptionChainShowType(if (value.equals("Ttype", true)) 1 else 0)
            }

        }
    /**
     * Writing this item changes two things: the QuotePrefs flag and the PortfolioModel comparator.
     */
    private val watchListSmartSorting =
        object : PersonalConfigItem<Boolean>("WatchListSmartSorting") {
            override fun setValue(value: Boolean) {
                QuotePrefs.enableMarketSort(value)
                // PortfolioModel.updateComparator receives the same flag right after the pref is
                // written, so the stored setting and the comparator are changed together.
                PortfolioModel.updateComparator(value)
            }

            override fun getValue(): Boolean {
                return QuotePrefs.isMarketSortEnable()
            }

        }
    /**
     * Reads "GreenUp" when KernelPrefs.isRedDown() is true, and "RedUp" otherwise.
     */
    private val greenUPRedUP =
        object : PersonalConfigItem<String>("GreenUPRedUP") {
            override fun getValue(): String {
                return if (KernelPrefs.isRedDown()) "GreenUp" else "RedUp"
            }

            override fun setValue(value: String) {
                // Only the exact label "GreenUp" passes true to setRiseDownDisplay. Any other
                // label passes false and reads back as "RedUp".
                KernelPrefs.setRiseDownDisplay(value == "GreenUp")
            }
        }
    /**
     * Pass-through to NumberUtil's thousands-separator setting.
     */
    private val thousandsSeparator: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("ThousandsSeparator") {
            override fun setValue(value: Boolean) {
                NumberUtil.setSeparateThousandsFormat(value)
            }

            override fun getValue(): Boolean {
                return NumberUtil.isSeparateThousandsEnable()
            }

        }
    private val stockAliasDisplay =
        object : PersonalConfigItem<Boolean>("StockAliasDisplay") {
            override fun setValue(value: Boolean) {
                QuotePrefs.setShowStockAlias(value)
            }

            override fun getValue(): Boolean {
                return QuotePrefs.isShowStockAlias()
            }

        }
    /**
     * Trading alert flags from here on pass straight through to TradePrefs, except the three
     * pop-up items that invert their pref.
     */
    private val outsideRthAlert =
        object : PersonalConfigItem<Boolean>("OutsideRthAlert") {
            override fun setValue(value: Boolean) {
                TradePrefs.setOutsideRthAlert(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isOutsideRthAlert()
            }

        }
    private val orderFilledVibration =
        object : PersonalConfigItem<Boolean>("OrderFilledVibration") {
            override fun setValue(value: Boolean) {
                TradePrefs.openOrderAlertVibrate(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isOpenOrderAlertVibrate()
            }

        }
    private val addWatchListAfterOrdering =
        object : PersonalConfigItem<Boolean>("AddWatchListAfterOrdering") {
            override fun setValue(value: Boolean) {
                TradePrefs.enablePortfolioAdd(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isPortfolioAddEnable()
            }

        }
    private val stockVolatileRiskAlert =
        object : PersonalConfigItem<Boolean>("StockVolatileRiskAlert") {
            override fun setValue(value: Boolean) {
                TradePrefs.setStockRiskAlert(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isStockRiskAlert()
            }

        }
    private val dayTradeRemainRiskAlert =
        object : PersonalConfigItem<Boolean>("DayTradeRemainRiskAlert") {
            override fun setValue(value: Boolean) {
                TradePrefs.setDayTradeRemainingRiskAlert(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isDayTradeRemainingRiskAlert()
            }

        }
    private val optionShortRiskAlert =
        object : PersonalConfigItem<Boolean>("OptionShortRiskAlert") {
            override fun setValue(value: Boolean) {
                TradePrefs.setOptionShortRiskAlert(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isOptionShortRiskAlert()
            }

        }
    /**
     * The pref stores the opposite sense ("hidden"). The exchanged value true means the preview
     * pop-up is shown, so it is saved as hidden = false, and the getter negates it back.
     */
    private val orderPreviewPopUp =
        object : PersonalConfigItem<Boolean>("OrderPreviewPopUp") {
            override fun setValue(value: Boolean) {
                TradePrefs.setOrderPreviewHidden(!value)
            }

            override fun getValue(): Boolean {
                return !TradePrefs.getOrderPreviewHidden()
            }

        }

    /**
     * Same inversion as orderPreviewPopUp, applied to the quick-order preview pref.
     */
    private val quickOrderPreviewPopUp =
        object : PersonalConfigItem<Boolean>("QuickOrderPreviewPopUp") {
            override fun setValue(value: Boolean) {
                TradePrefs.setQuickOrderPreviewHidden(!value)
            }

            override fun getValue(): Boolean {
                return !TradePrefs.getQuickOrderPreviewHidden()
            }

        }
    /**
     * Same inversion as orderPreviewPopUp, applied to the pre-market order reminder pref.
     */
    private val offMarketOrderReminder =
        object : PersonalConfigItem<Boolean>("OffMarketOrderReminder") {
            override fun setValue(value: Boolean) {
                TradePrefs.setPreOnOrderReminderHidden(!value)
            }

            override fun getValue(): Boolean {
                return !TradePrefs.getPreOnOrderReminderHidden()
            }

        }
    /**
     * Exchanges the watchlist symbol sort code as a label.
     */
    private val watchListSortBy: PersonalConfigItem<String> =
        object : PersonalConfigItem<String>("WatchListSortBy") {
            override fun getValue(): String {
                // Stored codes 0 and 1 map to "Default" and "AZ". Any other code, not only 2,
                // reads as "ZA".
                return when (QuotePrefs.getWatchlistSortBySymbol()) {
                    0 -> "Default"
                    1 -> "AZ"
                    else -> "ZA"
                }
            }

            // Unknown labels store 2. A stored code 5 therefore reads as "ZA" and, when written
            // back, becomes 2.
            override fun setValue(value: String) {
                QuotePrefs.setWatchlistSortBySymbol(
                    when (value) {
                        "Default" -> 0
                        "AZ" -> 1
                        else -> 2
                    }
                )
            }

        }
    /**
     * Exchanges the watchlist item mode code as a label, with the same layout as watchListSortBy.
     */
    private val watchListMode: PersonalConfigItem<String> =
        object : PersonalConfigItem<String>("WatchListMode") {
            override fun getValue(): String {
                // Codes 0 and 1 map to "Classical" and "MiniChartA". Every other code reads as
                // "MiniChartB".
                return when (QuotePrefs.getWatchlistItemMode()) {
                    0 -> "Classical"
                    1 -> "MiniChartA"
                    else -> "MiniChartB"
                }
            }

            // Any label other than "Classical" or "MiniChartA" stores 2, matching the getter's
            // catch-all branch.
            override fun setValue(value: String) {
                QuotePrefs.setWatchlistItemMode(
                    when (value) {
                        "Classical" -> 0
                        "MiniChartA" -> 1
                        else -> 2
                    }
                )
            }

        }
    private val mktOrderRiskAlert =
        object : PersonalConfigItem<Boolean>("MktOrderRiskAlert") {
            override fun setValue(value: Boolean) {
                TradePrefs.enablePlaceMktOrderTips(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isPlaceMktOrderTipsEnable()
            }

        }
    /**
     * Pass-through to StockDetailUIPrefs.
     */
    private val stocksBottomIndex =
        object : PersonalConfigItem<Boolean>("StocksBottomIndex") {
            override fun setValue(value: Boolean) {
                StockDetailUIPrefs.showDetailCarouse(value)
            }

            override fun getValue(): Boolean {
                return StockDetailUIPrefs.isShowDetailCarouse()
            }

        }

    /**
     * Guide item built on GuideHelper. It reads true while the guide event has not fired yet.
     */
    private val GPTHomeGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("GPTHomeGuide") {
            // Writing false marks the event fired. Writing true does nothing, so a guide that has
            // fired is never reset through this item.
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示GPTHome新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.TIGER_GPT_ENTRY
                    )
                }
            }

            // The Android context is fetched from KernelService on every call, not cached in the
            // item.
            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.TIGER_GPT_ENTRY
                )
            }
        }

    /**
     * Same one-way GuideHelper pattern as GPTHomeGuide, for the search guide event.
     */
    private val GPTSearchGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("GPTSearchGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示搜索新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.TIGER_GPT_ASK
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.TIGER_GPT_ASK
                )
            }
        }
    /**
     * Same one-way GuideHelper pattern as GPTHomeGuide, for the message-list guide event.
     */
    private val CommunityMessageGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("CommunityMessageGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示通知列表新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.COMMUNITY_MSG_N
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.COMMUNITY_MSG_N
                )
            }
        }
    /**
     * Same one-way GuideHelper pattern as GPTHomeGuide, for the stock-page shake guide event.
     */
    private val StockPageShockTips: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("StockPageShockTips") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示个股页面双指摇一摇新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.COMMUNITY_SHAKE
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.COMMUNITY_SHAKE
                )
            }
        }
    /**
     * Same one-way GuideHelper pattern as GPTHomeGuide, for the profile nickname guide event.
     */
    private val ProfileTabGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("ProfileTabGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示个人页面昵称新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.MY_PAGE_NICK_NAME
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.MY_PAGE_NICK_NAME
                )
            }
        }
    /**
     * The flag lives directly in KernelPrefs instead of GuideHelper. True means the guide should
     * still show, and only false is ever written, so true cannot be restored through this item.
     */
    private val HomePageCustomizedGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("HomePageCustomizedGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //首页显示定制新手引导事件被触发
                    KernelPrefs.setShowHomeNewFuncGuide(false);
                }
            }

            override fun getValue(): Boolean {
                return KernelPrefs.isShowHomeNewFuncGuide()
            }
        }
    /**
     * Same one-way pattern as HomePageCustomizedGuide, backed by QuotePrefs.
     */
    private val StockPageCustomizedGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("StockPageCustomizedGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //个股页显示定制新手引导事件被触发
                    QuotePrefs.setShowStockNewFuncGuide(false);
                }
            }

            override fun getValue(): Boolean {
                return QuotePrefs.isShowStockNewFuncGuide()
            }
        }
    /**
     * Same one-way GuideHelper pattern as GPTHomeGuide, for the translate guide event.
     */
    private val CommunityTranslateSwitch: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("CommunityTranslateSwitch") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示一键翻译新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.COMMUNITY_TRANSLATE
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.COMMUNITY_TRANSLATE
                )
            }
        }
    /**
     * The exchanged name is "IndicatorSetting", not the field name; otherwise it follows the same
     * one-way GuideHelper pattern.
     */
    private val IndicatorSettingChart: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("IndicatorSetting") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //同步到指标设置新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.INDICATOR_SETTING
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.INDICATOR_SETTING
                )
            }
        }
    /**
     * Writing false fires four separate guide events and sets the holdings pop-up flag. getValue
     * checks only OMNI_STOCK_POSITION_PNL, so the item reads false once that one event has fired,
     * whatever the state of the other three events or the pop-up flag.
     */
    private val ProPortfolioPageTips: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("ProPortfolioPageTips") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //专业版个股持仓盈亏金额显示（配置使用）新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.OMNI_STOCK_POSITION_PNL
                    )
                    //专业版期权持仓盈亏金额显示新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.OMNI_FUT_POSITION_PNL
                    )
                    //专业版持仓分组显示更多股票（配置使用）新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.SLIDE_SHOW_MORE_POSITION
                    )
                    //专业版新功能提示新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.NEW_FEATURES_SYEP
                    )
                    //专业版持仓性能弹窗（配置使用）新手引导事件被触发
                    PrefsUtils.setHoldingsShowPop(true)
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.OMNI_STOCK_POSITION_PNL
                )
            }
        }
    /**
     * Inverted over TradePrefs: the item reads true while the quantity/amount toggle hint has not
     * been marked shown. Only false is written.
     */
    private val ProOrderPageTips: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("ProOrderPageTips") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //专业版下单提示新手引导事件被触发
                    TradePrefs.setToggleQuantityAmountHintShown(true)
                }
            }

            override fun getValue(): Boolean {
                return !TradePrefs.isToggleQuantityAmountHintShown()
            }
        }
    /**
     * Red-dot item keyed by ID 17. Writing false records a visit through Prefs.visitPage and
     * clears DotHelper's entry for the same ID. Writing true does nothing.
     */
    private val ProLiteSettingTips: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("ProLiteSettingTips") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //专业版首页多列表/极简版红点点击事件上传（配置使用）新手引导事件被触发
                    Prefs.visitPage(17);
                    DotHelper.getInstance().setDataByID(17, false);
                }
            }

            override fun getValue(): Boolean {
                // Returns the DotHelper entry for ID 17 as is, without inversion, unlike the
                // GuideHelper items.
                return DotHelper.getInstance().getDataByID(17);
            }
        }
    /**
     * Same red-dot pattern as ProLiteSettingTips, using ID 15 for both the visit and the DotHelper
     * entry.
     */
    private val DefaultPageSettingsTips: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("DefaultPageSettingsTips") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //默认页设置红点点击事件上传（配置使用）新手引导事件被触发
                    Prefs.visitPage(15);
                    DotHelper.getInstance().setDataByID(15, false);
                }
            }

            override fun getValue(): Boolean {
                return DotHelper.getInstance().getDataByID(15);
            }
        }
    /**
     * Same red-dot pattern as ProLiteSettingTips, using ID 16.
     */
    private val HomeTapSettingsTips: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("HomeTapSettingsTips") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //首页Tap设置红点点击事件上传（配置使用）新手引导事件被触发
                    Prefs.visitPage(16);
                    DotHelper.getInstance().setDataByID(16, false);
                }
            }

            override fun getValue(): Boolean {
                return DotHelper.getInstance().getDataByID(16);
            }
        }
    /**
     * Same red-dot pattern as ProLiteSettingTips, using ID 18.
     */
    private val TigerGPTSettingsTips: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("TigerGPTSettingsTips") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //tiger GPT红点点击事件上传（配置使用）新手引导事件被触发
                    Prefs.visitPage(18);
                    DotHelper.getInstance().setDataByID(18, false);
                }
            }

            override fun getValue(): Boolean {
                return DotHelper.getInstance().getDataByID(18);
            }
        }
    /**
     * The exchanged name "StockLogoSwitch" differs from the field name. Records carry the
     * constructor name, so that string is the key in rule maps.
     */
    private val showStockLogo: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("StockLogoSwitch") {
            override fun setValue(value: Boolean) {
                BaseUIPrefs.setShowStockLogo(value);
            }

            override fun getValue(): Boolean {
                return BaseUIPrefs.isShowStockLogo();
            }
        }
    /**
     * Delegates to the trade service obtained from KernelService on each call; the mode string
     * passes through unchanged in both directions.
     */
    private val portfolioMode =
        object : PersonalConfigItem<String>("portfolioMode") {
            override fun getValue(): String {
                return KernelService.getTradeService().getPortfolioMode()
            }

            override fun setValue(value: String) {
                KernelService.getTradeService().setPortfolioMode(value)
            }
        }
    /**
     * Delegates to the trade service, like portfolioMode, with a boolean value.
     */
    private val optionsSmartSortingP =
        object : PersonalConfigItem<Boolean>("optionsSmartSortingP") {
            override fun getValue(): Boolean {
                return KernelService.getTradeService().getOptionsSmartSortingP()
            }

            override fun setValue(value: Boolean) {
                KernelService.getTradeService().setOptionsSmartSortingP(value)
            }
        }

    /**
     * Same one-way GuideHelper pattern as GPTHomeGuide, for the multi-leg options guide event.
     */
    private val MutiOptionsGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("MutiOptionsGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示组合单新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.MULTI_OPTIONS_GUIDE
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.MULTI_OPTIONS_GUIDE
                )
            }
        }

    /**
     * Same one-way GuideHelper pattern as GPTHomeGuide, for the multi-leg options path guide
     * event.
     */
    private val MutiOptionsPathGuide: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("MutiOptionsPathGuide") {
            override fun setValue(value: Boolean) {
                if (!value) {
                    //显示组合单路径依赖新手引导事件被触发
                    GuideHelper.setFired(
                        KernelService.getAndroidService().getContext(),
                        GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE
                    )
                }
            }

            override fun getValue(): Boolean {
                return !GuideHelper.hasFired(
                    KernelService.getAndroidService().getContext(),
                    GuideHelper.GuideEvent.MULTI_OPTIONS_PATH_GUIDE
                )
            }
        }

    /**
     * Stored as "1" or "0" in TradePrefs' common store under the item's own name. Only exactly "1"
     * reads true.
     */
    private val ContraOpeningPopUp =
        object : PersonalConfigItem<Boolean>("ContraOpeningPopUp") {
            override fun setValue(value: Boolean) {
                TradePrefs.setCommon(name, if (value) "1" else "0")
            }

            override fun getValue(): Boolean {
                return TradePrefs.getCommon(name) == "1"
            }

            // notUpload is true while nothing has been stored under the name. A setting that was
            // never written is therefore left out of getConfigs instead of being sent as false.
            override fun notUpload(): Boolean {
                return TradePrefs.getCommon(name).isNullOrEmpty()
            }
        }

    /**
     * Same common-store pattern as ContraOpeningPopUp, including skipping upload until a value is
     * stored.
     */
    private val ContraOpeningGuide =
        object : PersonalConfigItem<Boolean>("ContraOpeningGuide") {
            override fun setValue(value: Boolean) {
                TradePrefs.setCommon(name, if (value) "1" else "0")
            }

            override fun getValue(): Boolean {
                return TradePrefs.getCommon(name) == "1"
            }

            override fun notUpload(): Boolean {
                return TradePrefs.getCommon(name).isNullOrEmpty()
            }
        }

    /**
     * Same common-store pattern as ContraOpeningPopUp.
     */
    private val Contra20KSGDGuide =
        object : PersonalConfigItem<Boolean>("Contra20KSGDGuide") {
            override fun setValue(value: Boolean) {
                TradePrefs.setCommon(name, if (value) "1" else "0")
            }

            override fun getValue(): Boolean {
                return TradePrefs.getCommon(name) == "1"
            }

            override fun notUpload(): Boolean {
                return TradePrefs.getCommon(name).isNullOrEmpty()
            }
        }

    /**
     * Same common-store pattern as ContraOpeningPopUp.
     */
    private val Contra20KSGDGuideAllFunction =
        object : PersonalConfigItem<Boolean>("Contra20KSGDGuideAllFunction") {
            override fun setValue(value: Boolean) {
                TradePrefs.setCommon(name, if (value) "1" else "0")
            }

            override fun getValue(): Boolean {
                return TradePrefs.getCommon(name) == "1"
            }

            override fun notUpload(): Boolean {
                return TradePrefs.getCommon(name).isNullOrEmpty()
            }
        }

    /**
     * Same storage as ContraOpeningPopUp, but notUpload is always true. It never appears in
     * getConfigs and therefore never takes part in isPersonalizeRuleConfigChanged, though it can
     * still be read and written locally.
     */
    private val ContraCDPSellTest =
        object : PersonalConfigItem<Boolean>("ContraCDPSellTest") {
            override fun setValue(value: Boolean) {
                TradePrefs.setCommon(name, if (value) "1" else "0")
            }

            override fun getValue(): Boolean {
                return TradePrefs.getCommon(name) == "1"
            }

            override fun notUpload(): Boolean {
                return true
            }
        }

    /**
     * Same common-store pattern as ContraOpeningPopUp.
     */
    private val OverNightRiskAlertPopup =
        object : PersonalConfigItem<Boolean>("OverNightRiskAlertPopup") {
            override fun setValue(value: Boolean) {
                TradePrefs.setCommon(name, if (value) "1" else "0")
            }

            override fun getValue(): Boolean {
                return TradePrefs.getCommon(name) == "1"
            }

            override fun notUpload(): Boolean {
                return TradePrefs.getCommon(name).isNullOrEmpty()
            }
        }

    /**
     * Same common-store pattern as ContraOpeningPopUp, under the lower-case name
     * "displayZeroPosition".
     */
    private val displayZeroPosition =
        object : PersonalConfigItem<Boolean>("displayZeroPosition") {
            override fun setValue(value: Boolean) {
                TradePrefs.setCommon(name, if (value) "1" else "0")
            }

            override fun getValue(): Boolean {
                return TradePrefs.getCommon(name) == "1"
            }

            override fun notUpload(): Boolean {
                return TradePrefs.getCommon(name).isNullOrEmpty()
            }
        }

    /**
     * The exchanged name "HKOddOrderType" differs from the common-store key it reads and writes.
     * The stored string passes through unchanged, and because notUpload is always true the item is
     * never included in getConfigs.
     */
    private val hkOddOrderTypeConfig = object : PersonalConfigItem<String>("HKOddOrderType") {

        override fun getValue(): String {
            return TradePrefs.getCommon("hk_odd_order_type_key")
        }

        override fun setValue(value: String) {
            TradePrefs.setCommon("hk_odd_order_type_key", value)
        }

        override fun notUpload(): Boolean {
            return true
        }

    }

    /**
     * Passes the calculation string through TradePrefs unchanged. The exchanged name carries an
     * "-APP" suffix.
     */
    private val positionCalculationUS: PersonalConfigItem<String> =
        object : PersonalConfigItem<String>("positionCalculationUS-APP") {
            override fun getValue(): String {
                return TradePrefs.getPositionCalculation()
            }

            override fun setValue(value: String) {
                TradePrefs.setPositionCalculation(value)
            }

            // The item is left out of getConfigs while the stored calculation string is null or
            // empty.
            override fun notUpload(): Boolean {
                return TradePrefs.getPositionCalculation().isNullOrEmpty()
            }
        }

    /**
     * Font scale type stored by FontScaleUtil. It can be applied through setValue but is never
     * included in getConfigs because notUpload is always true.
     */
    private val fontSizeSettings: PersonalConfigItem<String> =
        object : PersonalConfigItem<String>("FontSizeSettings") {
            override fun getValue(): String {
                return FontScaleUtil.getFontScaleTypeFromPref()
            }

            override fun setValue(value: String) {
                FontScaleUtil.setFontScaleTypeToPref(value)
            }

            override fun notUpload(): Boolean {
                return true
            }
        }

    /**
     * Pass-through to QuotePrefs for extended-hours chart data; the next item does the same for
     * overnight data.
     */
    private val chartPrePostSwitch: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("ChartPrePostSwitch") {
            override fun setValue(value: Boolean) {
                QuotePrefs.setWithHourtrading(value)
            }

            override fun getValue(): Boolean {
                return QuotePrefs.isWithHourtrading()
            }
        }
    private val chartOvernightSwitch: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("ChartOvernightSwitch") {
            override fun setValue(value: Boolean) {
                QuotePrefs.setWithOvernight(value)
            }

            override fun getValue(): Boolean {
                return QuotePrefs.isWithOvernight()
            }
        }

    /**
     * The permission flag and the switch flag below are separate TradePrefs values, each written
     * only through its own item.
     */
    private val maxOptionsQtyPermission: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("MaxOptionsQtyPermission") {
            override fun setValue(value: Boolean) {
                TradePrefs.setMaxOptionQtyShow(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isMaxOptionQtyShow()
            }
        }
    private val maxOptionsQtySwitch: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("MaxOptionsQtySwitch") {
            override fun setValue(value: Boolean) {
                TradePrefs.setMaxOptionQtyEnable(value)
            }

            override fun getValue(): Boolean {
                return TradePrefs.isMaxOptionQtyEnable()
            }
        }

    /**
     * Toggles MqttRequestModel's enabled state directly. It is never included in getConfigs
     * because notUpload is always true.
     */
    private val quoteLiveGatewayEnable: PersonalConfigItem<Boolean> =
        object : PersonalConfigItem<Boolean>("quote-live-gateway-enable") {
            override fun setValue(value: Boolean) {
                MqttRequestModel.setEnable(value)
            }

            override fun getValue(): Boolean {
                return MqttRequestModel.getEnable()
            }

            override fun notUpload(): Boolean {
                return true
            }
        }

    /**
     * Int item. getConfigs sends it with type code 1 as its decimal text, and expandRuleConfig
     * parses that text back with NumberUtil.parseInt.
     */
    private val maxOptionsQty =
        object : PersonalConfigItem<Int>("MaxOptionsQty") {
            override fun setValue(value: Int) {
                TradePrefs.setMaxOptionQtyLimit(value)
            }

            override fun getValue(): Int {
                return TradePrefs.getMaxOptionQtyLimit()
            }
        }
    /**
     * Int item backed by a different TradePrefs pair than maxOptionsQty; the two values are stored
     * independently.
     */
    private val maxOptionsMemoryQty =
        object : PersonalConfigItem<Int>("MaxOptionsMemoryQty") {
            override fun setValue(value: Int) {
                TradePrefs.setMaxOptionQty(value)
            }

            override fun getValue(): Int {
                return TradePrefs.getMaxOptionQty()
            }
        }

    /**
     * Int-valued items. getConfigs emits this list first, with type code 1.
     */
    val valueConfigListUserInt =
        CopyOnWriteArrayList<PersonalConfigItem<Int>>().apply {
            add(maxOptionsQty)
            add(maxOptionsMemoryQty)
        }

    /**
     * String items whose values are fixed labels. They are emitted third, with type code 3.
     */
    val valueConfigListUserString =
        CopyOnWriteArrayList<PersonalConfigItem<String>>().apply {
            add(watchListSortBy)
            add(watchListMode)
            add(switchSettings)
            add(priceAdjustment)
            add(autoLogOut)
        }

    /**
     * Boolean items, emitted second with type code 2 as "true" or "false". CopyOnWriteArrayList
     * lets callers iterate while another thread modifies a list without
     * ConcurrentModificationException; each add copies the backing array, and an iteration sees
     * the list as it was when it began.
     */
    val valueConfigListUserBool =
        CopyOnWriteArrayList<PersonalConfigItem<Boolean>>().apply {
            add(chartPrePostSwitch)
            add(chartOvernightSwitch)
            add(ProfileTabGuide)
            add(screenAlwaysOn)
            add(themeFollowSystem)
            add(newUsersGuide)
            add(clickSwitchThirdColumn)
            add(pressSwitchThirdColumn)
            add(bottomIndexDisplay)
            add(highLightBlocks)
            add(trendLine)
            add(magicPoints)
            add(kChartCATag)
            add(kChartJumpGap)
            add(kChartAvgCost)
            add(kChartDrawLineDisplay)
            add(kChartLatestPriceLine)
            add(kChartPBVChart)
            add(kChartPriceAlertLine)
            add(optionStatistics)
            add(optionWeeklyMark)
            add(hideUnstandardOptions)
            add(watchListSmartSorting)
            add(thousandsSeparator)
            add(stockAliasDisplay)
            add(outsideRthAlert)
            add(orderFilledVibration)
            add(addWatchListAfterOrdering)
            add(stockVolatileRiskAlert)
            add(dayTradeRemainRiskAlert)
            add(optionShortRiskAlert)
            add(orderPreviewPopUp)
            add(quickOrderPreviewPopUp)
            add(offMarketOrderReminder)
            add(mktOrderRiskAlert)
            add(stocksBottomIndex)
            add(HomePageCustomizedGuide)
            add(StockPageCustomizedGuide)
            add(StockPageShockTips)
            add(GPTHomeGuide)
            add(CommunityMessageGuide)
            add(GPTHomeHideGuide)
            add(CommunityTranslateSwitch)
            add(GPTSearchGuide)
            add(ProPortfolioPageTips)
            add(ProOrderPageTips)
            add(IndicatorSettingChart)
            add(ProLiteSettingTips)
            add(DefaultPageSettingsTips)
            add(HomeTapSettingsTips)
            add(TigerGPTSettingsTips)
            add(showStockLogo)
            add(optionsSmartSortingP)
            add(MutiOptionsGuide)
            add(MutiOptionsPathGuide)
            add(ContraOpeningPopUp)
            add(ContraOpeningGuide)
            add(Contra20KSGDGuide)
            add(Contra20KSGDGuideAllFunction)
            add(ContraCDPSellTest)
            add(OverNightRiskAlertPopup)
            add(displayZeroPosition)
            add(maxOptionsQtyPermission)
            add(maxOptionsQtySwitch)
            add(quoteLiveGatewayEnable)
        }

    /**
     * Same element type as valueConfigListUserString but emitted last, with type code 4.
     * expandRuleConfig still treats code 4 as a plain string, because only codes 1 and 2 have
     * their own branches.
     */
    val valueConfigListUserEnum =
        CopyOnWriteArrayList<PersonalConfigItem<String>>().apply {
            add(portfolioMode)
            add(positionCalculationUS)
            add(hkOddOrderTypeConfig)
            add(fontSizeSettings)
        }

    /**
     * Last rule set received through setPersonalizeRuleConfig or restored from Prefs.
     * getPersonalizeRuleData treats an empty map as not loaded yet.
     */
    private var personalizeRuleMap: Map<String, Any?> = emptyMap<String, Any?>()

    /**
     * Replaces the in-memory map and persists the same content, so a later process can restore it
     * through getPersonalizeRuleData without calling this method again.
     */
    fun setPersonalizeRuleConfig(ruleMap: Map<String, Any?>) {
        personalizeRuleMap = ruleMap
        // The map is turned into a list of pairs before serializing, the same list shape that
        // getPersonalizeRuleData reads back with listFromJson. If GsonHelper.toJson returns null,
        // nothing usable is saved, and a later load finds no rules and returns null.
        Prefs.setPersonalizeRuleList(GsonHelper.toJson(personalizeRuleMap.toList()) ?: "")
    }

    /**
     * Turns records into a key-to-typed-value map. Code 1 becomes an Int through
     * NumberUtil.parseInt. Code 2 becomes true only for the exact string "true", so "True" or null
     * give false. Any other code keeps the raw string, with null data turned into "". A null key
     * is filed under "", and because associate keeps the last pair for a key, a later record with
     * the same key replaces an earlier one. Example: (2, "TrendLine", "true") yields "TrendLine"
     * to true.
     */
    fun expandRuleConfig(
        configs: List<BFFPersonalizeRuleItem>
    ) = configs.associate {
        when (it.configItemDataType) {
            1 -> Pair(it.configItemDataKey ?: "", NumberUtil.parseInt(it.data))

            2 -> Pair(it.configItemDataKey ?: "", it.data == "true")

            else -> Pair(it.configItemDataKey ?: "", it.data ?: "")
        }
    }.toMap()

    /**
     * Returns one rule value by key and loads the map from Prefs on first use. While the in-memory
     * map is empty it reads the saved JSON. An empty saved string, a parse result that is not a
     * List, or an empty list each return null without filling the map, so the next call tries
     * Prefs again. A missing key also gives null.
     */
    fun getPersonalizeRuleData(key: String): Any? {
        if (personalizeRuleMap.isEmpty()) {
            val configListStr = Prefs.getPersonalizeRuleList()
            if (configListStr.isNotEmpty()) {
                // the stored list holds the serialized key/value pairs
                val cfgList =
                    GsonHelper.listFromJson(configListStr, Pair::class.java) as? List<Pair<String, Any?>>
                        ?: return null
                // An empty list returns here, before personalizeRuleMap is assigned, so the map
                // stays empty.
                if (cfgList.isEmpty()) {
                    return null
                }
                // The restored pairs become the cached map. If a key appears twice, the last value
                // wins, as with any toMap.
                personalizeRuleMap = cfgList.toMap()
            } else {
                return null
            }
        }
        // Once the map is non-empty, Prefs is not read again until setPersonalizeRuleConfig
        // replaces the map.
        return personalizeRuleMap[key]
    }

    /**
     * Builds an upload snapshot from the current local prefs, reading each item's value at call
     * time. The order is fixed: Int items (code 1), Boolean items (2), String items (3), then Enum
     * items (4), each list in its declared order. Any item whose notUpload returns true is
     * skipped.
     */
    fun getConfigs(): List<BFFPersonalizeRuleItem> {
        val configs = mutableListOf<BFFPersonalizeRuleItem>()
        valueConfigListUserInt.forEach {
            if (!it.notUpload()) {
                // Ints and booleans are sent as their toString form, for example 5 as "5" and true
                // as "true", which is exactly what expandRuleConfig parses back.
                configs.add(BFFPersonalizeRuleItem(1, it.name, it.value.toString()))
            }
        }
        valueConfigListUserBool.forEach {
            if (!it.notUpload()) {
                configs.add(BFFPersonalizeRuleItem(2, it.name, it.value.toString()))
            }
        }
        valueConfigListUserString.forEach {
            if (!it.notUpload()) {
                // String and Enum values are passed unchanged; only the type code (3 or 4) differs
                // between the two lists.
                configs.add(BFFPersonalizeRuleItem(3, it.name, it.value))
            }
        }
        valueConfigListUserEnum.forEach {
            if (!it.notUpload()) {
                configs.add(BFFPersonalizeRuleItem(4, it.name, it.value))
            }
        }
        return configs
    }

    @JvmStatic
    fun isPersonalizeRuleConfigChanged(): Boolean {
        // Converts the current local values into the same typed form as the saved rules, so each
        // pair can be compared with !=.
        val configsNew = expandRuleConfig(getConfigs())
        // Only keys present in the saved rules are checked, so a local item with no saved entry
        // never counts as a change. This reads the field directly rather than going through
        // getPersonalizeRuleData's lazy load, so while personalizeRuleMap is empty the loop does
        // nothing and the result is false.
        for (entry in personalizeRuleMap) {
            val newV = configsNew[entry.key]
            // A key missing from the snapshot, such as an item whose notUpload is now true, gives
            // null and is skipped. Example: saved TrendLine = false and local TrendLine now true
            // gives true != false, so the method returns true at the first mismatch.
            if (newV != null && newV != entry.value) {
                return true
            }
        }
        // Reached only when every saved key is either absent from the snapshot or equal to its
        // local value.
        return false
    }
}
