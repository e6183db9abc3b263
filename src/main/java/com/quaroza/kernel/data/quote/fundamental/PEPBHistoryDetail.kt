package com.quaroza.kernel.data.quote.fundamental

import base.stock.tools.GsonHelper

/**
 * Valuation history for the PE / PB detail chart: for each ratio, the market value over time and
 * the earnings (PE) or net assets (PB) it is compared with.
 */
class PEPBHistoryDetail {
    var peRatio: PbPeRatioBean? = null
    var pbRatio: PbPeRatioBean? = null

    class PbPeRatioBean {
        /** Reported net income (PE) or net assets (PB), one point per report, oldest first. */
        var netIncomeAssets: List<NetIncomeAssetsBean>? = null
        /** Market capitalization history, oldest first. */
        var marketValues: List<MarketValuesBean>? = null
        /** Unit text of the income / assets values (e.g. "亿"). */
        var netIncomeAssetUnit: String = ""
        var netIncomeAssetCurrency: String = ""

        class NetIncomeAssetsBean {
            /** Report date (ms). */
            var date: Long = 0
            var doubleValue: Double = 0.0
        }

        class MarketValuesBean {
            /** Day (ms). */
            var date: Long = 0
            var doubleValue: Double = 0.0
        }
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String?): PEPBHistoryDetail? = GsonHelper.fromJson(json, PEPBHistoryDetail::class.java)
    }
}
