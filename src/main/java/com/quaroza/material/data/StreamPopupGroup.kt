/*
 * Names each material group the app asks the stream server for; the group property, required by
 * IStreamPopupGroup, holds the string the server uses, while the constant name is only the
 * app-side name.
 */
package com.quaroza.material.data

import com.quaroza.kernel.data.IStreamPopupGroup

/**
 * The material groups of the stream server (banners, dialogs, toasts by page); group is the name
 * the server knows the group by.
 */
enum class StreamPopupGroup(override val group: String) : IStreamPopupGroup {
    Empty(""),
    BannerStartUp("appLoadingImage"),
    DialogStartUp("appLoadedPopup"),
    BannerDiscovery("discoveryBanner"),
    SharePostImage("sharePostImage"),
    HomePageAds("homePageAds"),
    HomePageLoginGuideMap("homePageLoginGuideMap"),
    HomePageOpenAccountGuideMap("homePageOpenAccountGuideMap"),
    HomePageDepositGuideMap("homePageDepositGuideMap"),
    TradePositionAds("tradePositionAds"),
    /**
     * Constant names and server names do not always match (DialogTrade is "traderPopup",
     * QuoteDetailAds is "appQuoteDetailAds"), so search by the string when tracing a request.
     */
    DialogTrade("traderPopup"),
    ContraCreditAds("contraCreditAds"),
    MyFundAds("myFundAds"),
    QuotationTopBanner("quotationTopBanner"),
    QuoteDetailAds("appQuoteDetailAds"),
    QuoteGeneralToast("quoteGeneralToast"),
    StockDetailPageTaskGuide("stockDetailPageTaskGuide"),
    OptionDetailAds("optionDetailAds"),
    OptionOrderAds("optionOrderAds"),
    HkETFAds("hkETFAds"),
    BondsListAds("bondsListAds"),
    BondscenterAds("bondsCenterAds"),
    FCNAds("fcnAds"),
    StockShakeMaterial("stockShakeMaterial"),
}
