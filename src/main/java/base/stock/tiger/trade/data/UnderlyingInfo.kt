/*
 * Holds price and knock-out data for one underlying and turns it into display strings and a color.
 * The getters recompute on every read. Missing prices go to NumberUtil as NaN, and missing
 * percentages are shown as "--".
 */
package base.stock.tiger.trade.data

import android.graphics.Color
import base.stock.tools.NumberUtil

data class UnderlyingInfo(
        val initialPercentage: Double?, // 初始已经百分比
        val intoPrice: Double?, // 进入价格
        val knockOutPercentage: Double?, // 敲人相对比例
        val knockOutPrice: Double?, // 敲人价格
        val koEventResult: Boolean, // 敲人结果。如果 true 则是敲人，false 未敲人
        val latestPrice: Double?, // 最新价格
        val quoteInfo: List<QuoteInfo>,
        val strikePercentage: Double?, // 执行价相对比例
        val strikePrice: Double?,
        val symbol: String
) {
    // 标的最新价
    val latestPriceString: String
        get() = NumberUtil.doubleToString(latestPrice ?: Double.NaN)

    // 相对标的价
    val relativePriceString: String
        get() {
            // These locals shadow the properties so that the nullable values can be defaulted
            // before dividing.
            val latestPrice = latestPrice ?: Double.NaN
            // A missing entry price becomes 0.0. For example, 5.0 / 0.0 gives Infinity, and a
            // missing latest price makes the ratio NaN.
            val intoPrice = intoPrice ?: 0.0
            // The ratio is latest over entry price. For example, 110.0 / 100.0 gives 1.1.
            return NumberUtil.doubleToString(latestPrice / intoPrice)
        }

    // 敲人比例
    val knockOutPercentageString: String
        get() {
            return when {
                // Only null shows the dash. Any other value is formatted with 2 as the precision
                // argument and gets a % suffix, with no scaling by 100 here.
                knockOutPercentage == null -> "--"
                else -> "${NumberUtil.formatNumber(knockOutPercentage.toDouble(), 2)}%"
            }
        }

    // 敲入价格
    val knockOutPriceAbsoluteValue: String
        get() = NumberUtil.doubleToString(knockOutPrice ?: Double.NaN)

    // 是否敲入
    val koEventResultString: String
        get() = if (koEventResult) "YES" else "NO"

    // 是否敲入颜色
    val koEventResultColor: Int
        get() {
            // True picks the first hex string and false the second. Color.parseColor turns the
            // string into an ARGB int.
            val color = if (koEventResult) "#F25855" else "#27C77E"
            return Color.parseColor(color)
        }

    // 初始已经价格比例
    val initialPercentageString: String
        get() {
            return when {
                // The same null check and % formatting as the knock-out percentage.
                initialPercentage == null -> "--"
                else -> "${NumberUtil.formatNumber(initialPercentage.toDouble(), 2)}%"
            }
        }

    // 初始价格
    val initialPriceAbsoluteValue: String
        get() = NumberUtil.doubleToString(intoPrice ?: Double.NaN)

    // 执行相对比例
    val strikePercentageString: String
        get() {
            return when {
                // Null shows "--". Otherwise the value is formatted with 2 as the precision
                // argument and suffixed with %.
                strikePercentage == null -> "--"
                else -> "${NumberUtil.formatNumber(strikePercentage.toDouble(), 2)}%"
            }
        }

    // 执行价格
    val strikePriceAbsoluteValue: String
        get() = NumberUtil.doubleToString(strikePrice ?: Double.NaN)

}
