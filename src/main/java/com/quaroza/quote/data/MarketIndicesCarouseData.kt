/*
 * Holds a parsed list of market indices grouped by market, and derives display strings for each
 * index quote. Each IndiceItem builds an IBContract from its symbol, name and market. The
 * contract's price accuracy at the current latestPrice sets the decimals for both the price and
 * change strings. The change value, latestPrice minus preClose, feeds both the signed change text
 * and the color lookup.
 */
package com.quaroza.quote.data

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.IBContract

data class MarketIndicesCarouseData(
        val indices: List<Indice>,
        val ret: Int,
        val serverTime: Long
) {
    data class Indice(
            val indices: List<IndiceItem>,
            val market: String,
            val marketStatus: String,
            val nextMarketStatus: NextMarketStatus,
            val timeZone: String,
            val tradingStatus: Int
    )

    data class IndiceItem(
            val latestPrice: Double,
            val market: String,
            val name: String,
            val preClose: Double,
            val symbol: String,
            val timestamp: Long
    ) {

        var contract: IBContract = IBContract(symbol, name, market)
            get() {
                // The field stays null when an instance is created without running the constructor
                if (field == null) {
                    field = IBContract(symbol, name, market)
                }
                return field
            }

        val changeRatioString: String
            get() = NumberUtil.calcRatioString(latestPrice, preClose)

        val latestPriceString: String
            get() = NumberUtil.formatPrice(latestPrice, accuracy, accuracy)

        val changeString: String
            get() = NumberUtil.formatPriceWithSign(change, accuracy, accuracy)

        /**
         * Recomputed on every read, so the decimal count can shift as latestPrice changes.
         */
        private val accuracy: Int
            get() = contract.getPriceAccuracy(latestPrice)

        fun getChangeColor(): Int {
            return ColorConfigs.getColor(change)
        }

        /**
         * For example, latestPrice 10.5 and preClose 10.0 give 0.5, which changeString formats
         * with a sign and getChangeColor passes to ColorConfigs.
         */
        val change: Double
            get() = latestPrice - preClose
    }

    data class NextMarketStatus(
            val beginTime: Long,
            val tag: String,
            val tradingStatus: Int
    )
}
