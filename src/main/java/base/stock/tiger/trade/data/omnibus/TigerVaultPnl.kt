package base.stock.tiger.trade.data.omnibus

import base.stock.tools.GsonHelper

/**
 * Earnings of the idle-cash (vault) product in one currency: yesterday's and the accumulated.
 */
data class TigerVaultPnl(
    val currency: String? = null,
    val yesterdayPnl: Double = Double.NaN,
    val totalPnl: Double = Double.NaN
) {
    companion object {
        @JvmStatic
        fun formJson(json: String?): TigerVaultPnl? =
            if (json.isNullOrEmpty()) null else GsonHelper.fromJson(json, TigerVaultPnl::class.java)
    }
}
