/*
 * Parses one JSON object holding a portfolio's sec, fut, digi and fund asset groups, tagging each
 * parsed group with its segment and, optionally, a timestamp.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.SegType
import base.stock.tools.GsonHelper

/**
 * Omnibus账户的所有类型账户资产
 */
class PortfolioAssets(
    val sec: OmnibusAsset? = null,
    val fut: OmnibusAsset? = null,
    val digi: OmnibusAsset? = null,
    val fund: OmnibusAsset? = null,
) {
    companion object {
        @JvmStatic
        fun fromJson(json: String?, timestamp: Long = -1L): PortfolioAssets? {
            // Null or empty JSON returns null without parsing.
            if (json.isNullOrEmpty()) {
                return null
            }
            return GsonHelper.fromJson(json, PortfolioAssets::class.java)?.apply {
                sec?.segType = SegType.SEC
                fut?.segType = SegType.FUT
                digi?.segType = SegType.DIGI
                fund?.segType = SegType.FUND
                // Timestamps are set only when a positive value is passed; the default -1 keeps
                // whatever parsing produced.
                if(timestamp > 0) {
                    sec?.timestamp = timestamp
                    fut?.timestamp = timestamp
                    digi?.timestamp = timestamp
                    fund?.timestamp = timestamp
                }
            }
        }

    }

}
