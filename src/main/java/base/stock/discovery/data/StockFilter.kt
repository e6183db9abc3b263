/*
 * Holds price and market-cap ranges with a currency and turns them into the two range strings of
 * an UnusualStockRequest. Market caps stay in units of marketCapUnit and are scaled to raw amounts
 * only when the request is built. The companion supplies one default filter per region.
 */
package base.stock.discovery.data

import base.stock.data.Currency
import base.stock.data.Region
import base.stock.tools.NumberUtil

data class StockFilter constructor(
        var priceRange: Pair<Double, Double>,
        var currencyUnit: Currency,
        var marketCapRange: Pair<Double, Double>,
        var marketCapUnit: Long = 100000000L,//股票过滤里是亿为单位
        var type: Boolean = false//默认false
) {

    /**
     * A range equal to StockFilterTemplate.EMPTY becomes an empty string. Otherwise both ends are
     * formatted and joined with "~", so an end that formats to "" leaves that side blank: the US
     * default price range (1.0, MAX_VALUE) gives the formatted 1.0 followed by "~" and nothing.
     */
    fun toUnusualStockRequest(): UnusualStockRequest {
        return UnusualStockRequest(if (priceRange == StockFilterTemplate.EMPTY) "" else "${getPrice(priceRange.first)}~${getPrice(priceRange.second)}",
                if (marketCapRange == StockFilterTemplate.EMPTY) "" else "${getMarketCap(marketCapRange.first)}~${getMarketCap(marketCapRange.second)}")
    }

    private fun getPrice(price: Double?): String {
        return if (price == null || price.isNaN() || price == Double.MAX_VALUE || price == Double.MIN_VALUE) {
            ""
        } else {
            NumberUtil.formatNumber(price, 2)
        }
    }

    /**
     * The early return skips scaling for unset bounds; the US default lower bound 3.0 times
     * 100000000 gives 300000000 before formatting to 2 decimals.
     */
    private fun getMarketCap(marketCap: Double?): String {
        val result = if (marketCap == null || marketCap.isNaN() || marketCap == Double.MAX_VALUE || marketCap == Double.MIN_VALUE) {
            return ""
        } else {
            marketCap * marketCapUnit
        }
        return NumberUtil.formatNumber(result, 2)
    }

    companion object {

        /**
         * Built once when the companion loads, so every caller shares these four instances, whose
         * fields are var; each getDefault call instead returns a fresh object.
         */
        @JvmStatic
        val defaultSetting: Map<Region, StockFilter> = mapOf(
                Region.US to getDefaultUs(),
                Region.UK to getDefaultUk(),
                Region.HK to getDefaultHk(),
                Region.CN to getDefaultCn()
        )

        fun getDefaultUs(): StockFilter = StockFilter(
                Pair(1.0, Double.MAX_VALUE),
                Currency.USD,
                Pair(3.toDouble(), Double.MAX_VALUE),
                100000000L,
                false
        )

        fun getDefaultHk(): StockFilter = StockFilter(
                Pair(1.0, Double.MAX_VALUE),
                Currency.HKD,
                Pair(50.toDouble(), Double.MAX_VALUE),
                100000000L,
                false
        )

        fun getDefaultCn(): StockFilter = StockFilter(
                Pair(1.0, Double.MAX_VALUE),
                Currency.CNH,
                Pair(10.toDouble(), Double.MAX_VALUE),
                100000000L,
                true
        )
        fun getDefaultUk(): StockFilter = StockFilter(
                Pair(5.0, Double.MAX_VALUE),
                Currency.GBP,
                Pair(100.toDouble(), Double.MAX_VALUE),
                100000000L,
                false
        )
    }
}
