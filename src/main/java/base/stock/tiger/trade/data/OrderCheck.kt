package base.stock.tiger.trade.data

import base.stock.tools.NumberUtil

/**
 * Server-side check of an order before it is placed: how the account would look afterwards.
 */
class OrderCheck {
    var assetPreview: AssetPreview? = null

    class AssetPreview {
        var currency: String? = null
        /** Overnight excess liquidity after the order; NaN when not reported. */
        var overnightLiquidation: Double = Double.NaN
        var excessLiquidityPreview: ExcessLiquidityPreview? = null

        fun getOvernightLiquidationString(): String =
            if (overnightLiquidation.isNaN()) "--"
            else NumberUtil.formatNumber(overnightLiquidation, true) + (currency?.let { " $it" } ?: "")
    }

    /** Whether the order would reduce the account's excess liquidity, with the server's warning. */
    class ExcessLiquidityPreview {
        var reduceExcessLiquidity: Boolean = false
        var message: String? = null
    }
}
