package com.quaroza.kernel.data

/**
 * Switches that tailor the SDK to the host app. The defaults suit a broker host app; a host may
 * replace the whole set through SDKFeatureConfig.config before it starts the SDK.
 * The "true"/"false" strings come as the config centre sends them.
 */
class SDKFeatureConfig {
    /**
     * True when the host is the TradeUP app, which hides or changes several features.
     */
    @get:JvmName("isTUAppValue")
    var isTUApp: Boolean = false
    var canModifyOrder: Boolean = true
    var enableRefreshAuthStatus: Boolean = false
    var enableOpenAccount: Boolean = true
    var showAbLogoIcon: Boolean = false
    var showQuickCancelOrder: Boolean = true
    var optionMarketCheckPermission: Boolean = false
    var maxWatchListSize: Int = 10
    var tradeSubAssetType: String = ""
    var showTickAndDistribution: String = "true"
    var showPlaceOrderKeyBoardAmountType: String = "true"
    var showPlaceOrderKeyBoardPriceType: String = "true"
    var indexSettingEnabled: String = "true"
    var onlineDefaultDomainConfig: String = "prod"
    var stagingDefaultDomainConfig: String = "prod-staging"
    var uatDefaultDomainConfig: String = "prod-uat"

    fun isTUApp(): Boolean = isTUApp

    @JvmName("showPlaceOrderKeyBoardPriceType")
    fun getShowPlaceOrderKeyBoardPriceType(): String = showPlaceOrderKeyBoardPriceType

    companion object {
        @get:JvmName("config")
        @set:JvmName("config")
        var config: SDKFeatureConfig = SDKFeatureConfig()

        fun getConfig(): SDKFeatureConfig = config
    }
}
