/*
 * Carries the state of an account assets item: aggregated asset data, overrides for userLevel,
 * redDot and isSVip, several display toggles, and an optional no-argument callback held in
 * onCurrencyChanged.
 */
package base.stock.trade.data

import base.stock.tiger.trade.data.AggregationAssetData

class TradeAssetsData (
        index : Int = 0,
        override var userLevel: Int = 0,
        var aggregationAsset: AggregationAssetData? = null,
        var isMinimized: Boolean = false,
        var onCurrencyChanged: (() -> Unit)? = null,
        var subAccountExpend: Boolean = false,
        override var redDot: Boolean = false,
        var hasTigerVault: Boolean = false,
        override var isSVip: Boolean = false,
        var showTVSetUp: Boolean = false
) : AccountData(index), AccountWithUserLevel
