/*
 * Resolves named feature switches to booleans and uses them to filter lists by market. Each
 * constant is the lookup string for one switch. isTrue first checks a fixed local set that forces
 * some keys on, then asks the kernel service's personalize rule data for the key and accepts only
 * a Boolean value. isFalse negates isTrue with its default of false. filterByMarket combines these
 * switches with AccountKernelModel quote and futures permissions to drop entries whose region
 * should not be shown.
 */
package com.quaroza.kernel.model

import base.stock.data.Region
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.oauth.AccountKernelModel

/**
 * 数据中获取相应的配置信息
 */
object FeaturesConfigModel {
    const val ShareLogoEntryHide = "ShareLogoEntryHide"
    const val AssetAmountCallBack = "AssetAmountCallBack"
    const val InvestorqualificationHide = "InvestorqualificationHide"
    const val MultiLagOptionsHide = "MultiLagOptionsHide"
    const val HotspotRadar = "HotspotRadar"
    const val QuickPlaceOrderHide = "QuickPlaceOrderHide"
    const val TradeSettingHide = "TradeSettingHide"
    /**
     * The constant name and its string differ here and in several keys below, where the string
     * gains a Hide suffix; lookups use the string, so the rule data must be keyed by the value,
     * not by the constant name.
     */
    const val DiscoverPagePLSwitch = "DiscoverPagePLSwitchHide"
    const val PortfolioPagePLSwitch = "PortfolioPagePLSwitchHide"
    const val OrderPagePLSwitch = "OrderPagePLSwitchHide"
    const val HomePageSearchBtnHide = "HomePageSearchBtnHide"
    const val StockPageSearchBtnHide = "StockPageSearchBtnHide"
    const val HoldingDataDisplayedHide = "HoldingDataDisplayedHide"
    const val StockPagePLSwitch = "StockPagePLSwitchHide"
    const val AutoExitAfterTradeHide = "AutoExitAfterTradeHide"

    const val QuotespermissionHide = "QuotespermissionHide"
    const val UseLocalStockDetailModuleConfig = "UseLocalStockDetailModuleConfig"
    const val AnalysisTabModuleHide = "AnalysisTabModuleHide"
    /**
     * Shares the same string as AnalysisTabModuleHide, so both names read one rule and cannot be
     * switched separately.
     */
    const val HKOptionsTabHide = AnalysisTabModuleHide
    const val AnalysisTabAnalystRecommendationsHide = "AnalysisTabAnalystRecommendationsHide"
    const val AnalysisTabAnalystPriceTargetsHide = "AnalysisTabAnalystPriceTargetsHide"
    const val FinancialsTabModuleHide = "FinancialsTabModuleHide"
    const val ProfileTabModuleHide = "ProfileTabModuleHide"
    const val FinancialsTabLatestEarningsHide = "FinancialsTabLatestEarningsHide"
    const val FinancialsTabEarningsEstimateHide = "FinancialsTabEarningsEstimateHide"
    const val StockDetailsPageOptionsTabHide = "StockDetailsPageOptionsTabHide"
    const val PlaceOrderLiteAccountSwitch = "PlaceOrderLiteAccountSwitch"
    const val LitePortfolioVMHide = "LitePortfolioVMHide"
    const val StockDetailsPageAnalysisTab = "StockDetailsPageAnalysisTab"
    const val ETFDetailsPageAnalysisTab = "ETFDetailsPageAnalysisTab"
    const val StockDetailsPageFinancialsTab = "StockDetailsPageFinancialsTab"
    const val ETFDetailsPageFinancialsTab = "ETFDetailsPageFinancialsTab"
    const val AssetCardCallBack = "AssetCardCallBack"
    const val AssetCardFold = "AssetCardFold"
    const val TigerVaultEntryHide = "TigerVaultEntryHide"
    const val TigerLabHide = "TigerLabHide"
    const val DepositEntryHide = "DepositEntryHide"
    const val AutoInvestBtn = "AutoInvestBtnHide"
    const val ProLiteSettingEntry = "ProLiteSettingEntryHide"
    const val MessageCenterMer = "WatchlistDCMessageCenter"
    const val StockTransferEntryHide = "StockTransferEntryHide"
    const val HomeHotspotRadar = "HomeHotspotRadar"
    const val WatchlistFunction = "WatchlistFunction"
    const val BondEntryHide = "BondEntryHide"
    const val PortfolioSettingTextHide = "PortfolioSettingTextHide"
    const val PortfolioSettingMarketHide = "PortfolioSettingMarketHide"
    const val LargerScreenHide = "LargerScreenHide"
    const val TradeComboTypeCheckHide = "TradeComboTypeCheckHide"
    const val ConditionalOrderHide = "ConditionalOrderHide"
    const val ExplanationEntryHide = "ExplanationEntryHide"
    const val AssetCardAssetInfoIconHide = "AssetCardAssetInfoIconHide"
    const val PlaceOrderActionBarRiskIcon = "PlaceOrderActionBarRiskIcon"
    const val ExerciseMandatoryTips = "ExerciseMandatoryTips"
    const val TouristModeHide = "TouristModeHide"
    /**
     * These keys use an upper-case hyphenated form unlike the camel-case keys around them; the
     * rule data must match them exactly.
     */
    const val AutoForexOmnibusMargin = "AUTOFX-OMMARGIN"
    const val AutoForexContra = "AUTOFX-OMCONTRA"
    const val AutoForexOmnibusCash = "AUTOFX-OMCASH"
    const val AutoRepayHide = "AutoRepayHide"
    const val OneClickRepayHide = "OneClickRepayHide"
    const val AutoRepayOmnibusMargin = "AUTOREPAY-OMMARGIN"
    const val AutoRepayContra = "AUTOREPAY-OMCONTRA"
    const val AutoRepayOmnibusCash = "AUTOREPAY-OMCASH"
    const val FutPositionSettingHide = "FutPositionSettingHide"
    const val NewFeatureGuideHide = "NewFeatureGuideHide"
    const val DemoAccountSwitchHide = "DemoAccountSwitchHide"
    const val ConvertTargetSecT2 = "Convert_Target_SEC_T_2"
    const val ConvertTargetSecT1 = "Convert_Target_SEC_T_1"
    const val ConvertTargetSecT0 = "Convert_Target_SEC_T_0"
    const val OptionExerciseOutOfTheMoneySettingShow = "OptionExerciseOutOfTheMoneySettingShow"
    const val OptionAssistantHide = "OptionAssistantHide"
    const val OptionDepositHide = "OptionDepositHide"
    const val CNTabHide = "CNTabHide"
    const val AUTabHide = "AUTabHide"
    const val UKTabHide = "UKTabHide"
    const val NZTabHide = "NZTabHide"
    const val SecuritySettingsHide = "SecuritySettingsHide"
    const val DisplayModeHide = "DisplayModeHide"
    const val AccountSwitchHide = "AccountSwitchHide"
    const val CandlestickTechHide = "CandlestickTechHide"
    const val SimilarCandlestickHide = "SimilarCandlestickHide"
    const val AppPushSwitchHide = "AppPushSwitchHide"
    const val SMSEmailSwitchHide = "SMSEmailSwitchHide"
    const val WechatHide = "WechatHide"
    const val GptHide = "GptHide"

    const val MsgCenterSwitchHide = "MsgCenterSwitchHide"

    const val HKCNConnectHide = "HKCNConnectHide"

    const val ProfitLossCouponHide = "ProfitLossCouponHide"

    const val ContraTestingDisplay = "ContraTestingDisplay"
    const val AcademyHide = "AcademyHide"

    const val FundsHide = "FundsHide"
    const val UnusualOptionsHide = "UnusualOptionsHide"
    const val ShareHide = "ShareHide"
    const val DetailsPageOptionsChainHide = "DetailsPageOptionsChainHide"
    const val CommunityHide = "CommunityHide"
    const val IntercomIconHide = "IntercomIconHide"
    const val LiveStreamHide = "LiveStreamHide"
    const val LiveNewsHide = "LiveNewsHide"
    const val HighLevelQuoteHide = "HighLevelQuoteHide"
    const val OptSellButtonHide = "OptSellButtonHide"
    const val OptionsSmartSortingHide = "OptionsSmartSortingHide"
    const val OptionsStockDetialsHide = "OptionsStockDetialsHide"
    const val OptionsStockDetialsSearchHide = "OptionsStockDetialsSearchHide"
    const val TradePageSettingBtnHide = "TradePageSettingBtnHide"
    const val IPOHide = "IPOHide"
    const val QuoteSwithingSettingsPreview = "QuoteSwithingSettingsPreviewHide"
    const val ConceptIndustriesHeatHide = "ConceptIndustriesHeatHide"
    const val OptionsShortWarningHide = "OptionsShortWarningHide"
    const val OnlineChatHide = "OnlineChatHide"
    const val AccountInfoHide = "AccountInfoHide"
    const val ScreenerHide = "ScreenerHide"
    const val AccountManagementHide = "AccountManagementHide"
    const val OptionChannelExpireOptionIsHide = "OptionChannelExpireOptionIsHide"
    const val OptionChannelMarketTrendsIsHide = "OptionChannelMarketTrendsIsHide"
    const val DilutedCostHide = "DilutedCostHide"
    const val SearchFundsTab = "SearchFundsTab"

    const val SGDelayedTickersHide = "SGDelayedTickersHide"

    const val BuyingPowerCheckPopUp = "BuyingPowerCheckPopUp"
    const val AboutHide = "AboutHide"

    const val SDKDisclosureShow = "SDKDisclosureShow"

    const val SupportLandscape = "SupportLandscape"

    const val DetailPositionAndOrderView = "DetailPositionAndOrderView"

    /**
     * Any key in this set makes isTrue return true without consulting the rule data, so a remote
     * false value and any defaultValue are ignored for it. For example, isFalse(CommunityHide)
     * always returns false whatever the server sends.
     */
    val LOCAL_SETTING_TRUE: Set<String> = setOf(
        UseLocalStockDetailModuleConfig,
        QuickPlaceOrderHide,
        ExplanationEntryHide,
        OrderPagePLSwitch,
        CommunityHide,
        AutoExitAfterTradeHide,
        ShareLogoEntryHide,
        OptionDepositHide
    )

    @JvmStatic
    @JvmOverloads
    fun isTrue(key: String, defaultValue: Boolean = false): Boolean {
        // The local override is checked before the service call, so forced keys never reach
        // getPersonalizeRuleData.
        if (key in LOCAL_SETTING_TRUE) return true
        // The rule data can hold any type, and only a Boolean is used as given. A missing key, or
        // a value such as the String "true" or the number 1, falls back to defaultValue.
        return when (val value = KernelService.getAndroidService().getPersonalizeRuleData(key)) {
            null -> defaultValue
            is Boolean -> value
            else -> defaultValue
        }
    }

    /**
     * Always uses the default of false, so a missing or non-Boolean rule makes isFalse return
     * true. This is not the same as negating isTrue(key, true).
     */
    @JvmStatic
    fun isFalse(key: String): Boolean {
        return !isTrue(key)
    }

    // 内部过滤市场；传入的可变列表会被直接修改
    @JvmStatic
    fun <T> filterByMarket(mutableList: List<T>, getRegion: (T) -> Region): List<T> {
        // A list that is already mutable is edited in place and returned. Any other list is copied
        // first, so the caller's list stays unchanged and only the returned copy is filtered.
        val data = if (mutableList is MutableList<T>) mutableList else mutableList.toMutableList()
        // AU entries are removed when the AU hide switch is on or AU stock quotes are not enabled
        // for the account. The UK and NZ checks below follow the same pattern.
        if (isTrue(AUTabHide) || !AccountKernelModel.getInstance().isStockQuoteEnable(Region.AU)) {
            data.removeAll { getRegion(it) == Region.AU }
        }
        if (isTrue(UKTabHide) || !AccountKernelModel.getInstance().isStockQuoteEnable(Region.UK)) {
            data.removeAll { getRegion(it) == Region.UK }
        }
        // The CN check removes CN, SH and SZ entries together. Apart from the switch, it does not
        // use isStockQuoteEnable; it removes them when none of isAQuoteNil, isAQuoteLv0 or
        // isAQuoteLv1 holds.
        if (isTrue(CNTabHide) || (!AccountKernelModel.isAQuoteNil() && !AccountKernelModel.isAQuoteLv0() && !AccountKernelModel.isAQuoteLv1())) {
            data.removeAll { getRegion(it) == Region.CN || getRegion(it) == Region.SH || getRegion(it) == Region.SZ }
        }
        if (isTrue(NZTabHide) || !AccountKernelModel.getInstance().isStockQuoteEnable(Region.NZ)) {
            data.removeAll { getRegion(it) == Region.NZ }
        }
        // SI has no hide switch here; only the SI quote permission decides whether its entries
        // stay.
        if (!AccountKernelModel.getInstance().isStockQuoteEnable(Region.SI)) {
            data.removeAll { getRegion(it) == Region.SI }
        }
        // Futures entries are dropped when the account has no futures permission at all. US and HK
        // entries are never removed by this method.
        if (!AccountKernelModel.getInstance().isAnyFuturePermission()) {
            data.removeAll { getRegion(it) == Region.FUT }
        }
        // removeAll only deletes entries, so the surviving items keep their original order.
        return data
    }
}
