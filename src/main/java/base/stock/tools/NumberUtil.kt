/*
 * Kotlin extensions and plain-call wrappers that hand nullable numbers and strings to NumberUtil
 * for display formatting, rounding modes and parsing. They put a placeholder such as "--" or a
 * zero default in place of null and, in several overloads, in place of invalid values. The plain
 * functions carry JvmName annotations so they get JVM names distinct from the extensions they
 * forward to.
 */
package base.stock.tools

import base.stock.R

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

fun Double?.format(): String {
    return NumberUtil.formatNumber(this, true)
}

fun Double?.format(minDecimalCount: Int, maxDecimalCount: Int, separateThousands: Boolean): String {
    return when {
        // NaN is caught here before formatting, while the no-argument overloads leave null
        // handling to NumberUtil.
        this == null
        || this.isNaN()-> {
            "--"
        }
        else -> {
            NumberUtil.formatNumber(this, minDecimalCount, maxDecimalCount, separateThousands)
        }
    }
}

fun Double?.formatPositive(): String {
    return NumberUtil.formatPositiveNumber(this, true)
}

fun Double?.formatFloor(): String {
    return NumberUtil.formatNumber(this, true, RoundingMode.FLOOR)
}

/** Plain-call form of [formatFloor], as `formatFloor(value)` callers write it. */
@JvmName("formatFloorOf")
fun formatFloor(value: Double?): String = value.formatFloor()

fun Double?.formatFloor(minDecimalCount: Int, maxDecimalCount: Int): String {
    return when {
        // The rounding variants screen input with NumberUtil.invalid instead of a bare NaN test.
        this == null
                || NumberUtil.invalid(this)-> {
            "--"
        }
        else -> {
            NumberUtil.formatNumber(this, minDecimalCount, maxDecimalCount, true, RoundingMode.FLOOR)
        }
    }
}

fun Double?.formatDown(): String {
    return NumberUtil.formatNumber(this, true, RoundingMode.DOWN)
}

fun Double?.formatDown(minDecimalCount: Int, maxDecimalCount: Int): String {
    return when {
        this == null
                || NumberUtil.invalid(this)-> {
            "--"
        }
        else -> {
            NumberUtil.formatNumber(this, minDecimalCount, maxDecimalCount, true, RoundingMode.DOWN)
        }
    }
}

fun Double?.formatUp(): String {
    return NumberUtil.formatNumber(this, true, RoundingMode.UP)
}

fun Double?.formatUp(minDecimalCount: Int, maxDecimalCount: Int): String {
    return when {
        this == null
                || NumberUtil.invalid(this)-> {
            "--"
        }
        else -> {
            NumberUtil.formatNumber(this, minDecimalCount, maxDecimalCount, true, RoundingMode.UP)
        }
    }
}

fun Double?.formatSignedFloor(): String {
    return when {
        this == null
                || NumberUtil.invalid(this)-> {
            "--"
        }
        else -> {
            NumberUtil.formatNumber(this, true, RoundingMode.FLOOR).let {
                // Only strictly positive values gain a plus sign, so 0.0 prints without one,
                // unlike formatPnl.
                if (this > 0) {
                    "+$it"
                } else {
                    it
                }
            }
        }
    }
}

fun Double.toIntFormat(): String {
    // toInt truncates toward zero, so 3.99 and -3.99 are formatted as 3 and -3.
    return NumberUtil.formatInteger(this.toInt().toDouble(), true)
}

fun Double?.format(decimal: Int): String {
    return if (this == null) {
        "--"
    } else {
        NumberUtil.formatNumber(this, decimal)
    }
}

fun Double?.format(separateThousands: Boolean): String {
    return NumberUtil.formatNumber(this, separateThousands)
}

const val B = 1000000000L
const val M = 1000000L
const val K = 1000L
/**
 * HundredM (10^8) and TenK (10^4) sit beside the thousand-based B (10^9), M (10^6) and K (10^3).
 */
const val HundredM = 100000000L
const val TenK = 10000L
const val Hundred = 100L

fun <T : Number> T?.ignoreNull(defValue: T): T {
    return this ?: defValue
}

fun Double?.ignoreNullOrNaN(defValue: Double): Double {
    return if (this == null || this.isNaN()) defValue else this
}

fun Double?.nullToNaN(): Double {
    return if (this == null) Double.NaN else this
}

fun Int?.nullToZero(): Int {
    return this ?: 0
}

fun Long?.nullToZero(): Long {
    return this ?: 0L
}

@JvmName("parseDouble")
fun String?.parseDouble(d: Double = 0.0): Double {
    // The default d applies only to a null string; a non-null one is parsed by
    // NumberUtil.parseDouble without it.
    return if (this != null) {
        NumberUtil.parseDouble(this)
    } else {
        d
    }
}

@JvmName("parseInt")
fun String?.parseInt(d: Int = 0): Int {
    return NumberUtil.parseInt(this, d)
}

// Plain-call form of the extension above.
@JvmName("parseIntOf")
fun parseInt(s: String?, d: Int = 0): Int = s.parseInt(d)

fun Double?.formatPrice(): String {
    return NumberUtil.formatPrice(this ?: 0.0)
}

fun Double?.formatPnl(): String {
    return when {
        // Comparisons with NaN are false, so the else branch is reached only for NaN; zero takes
        // the plus branch, e.g. 0.0 gives "+" followed by its floor format.
        this == null -> "0.00"
        this >= 0 -> "+${this.formatFloor()}"
        this < 0 -> this.formatFloor()
        else ->  ResourceUtil.getString(R.string.common_22)
    }
}

fun Double?.formatPnlPercent(): CharSequence {
    return when {
        // Here null shows the common_22 string rather than a zero percentage.
        this == null -> ResourceUtil.getString(R.string.common_22)
        this >= 0 -> "+${this.formatPercent()}"
        this < 0 -> this.formatPercent()
        else ->  ResourceUtil.getString(R.string.common_22)
    }
}

fun Double?.formatExchangeRate(useOmnibusSelfRate: Boolean): String {
    return when {
        this == null -> NumberUtil.formatPrice(0.0)
        // With the flag set, a non-null rate is formatted by omnibusFormatRate instead of
        // formatPrice.
        useOmnibusSelfRate -> NumberUtil.omnibusFormatRate(this)
        else -> NumberUtil.formatPrice(this)
    }
}

fun Double?.formatPercent(): String {
    return when {
        this == null -> NumberUtil.doubleToPercentageString(0.0)
        else -> NumberUtil.doubleToPercentageString(this)
    }
}

fun Double?.formatPercent(decimal: Int): String {
    return when {
        this == null -> NumberUtil.doubleToPercentageString(0.0, decimal)
        else -> NumberUtil.doubleToPercentageString(this, decimal)
    }
}

/** [formatPercent] with the value as the first argument (the form several callers write). */
@JvmName("formatPercentOf")
fun formatPercent(value: Double?): String = value.formatPercent()

@JvmName("formatPercentOf")
fun formatPercent(value: Double?, decimal: Int): String = value.formatPercent(decimal)

fun Double?.formatSignPercent(): String {
    return NumberUtil.doubleToSignPercentageString(this ?: Double.NaN)
}

fun Double?.toIntPercentageString(): String {
    if(this.isNull()){
        return "--"
    }
    // The fraction is scaled by 100 before formatting, e.g. 0.1234 is passed as about 12.34, and
    // no percent sign is appended here.
    return NumberUtil.formatNumber(this!! * 100 ,2,2)
}

fun Double?.formatIntPercent(): String {
    return NumberUtil.doubleToIntPercentageString(this ?: Double.NaN)
}

// 扩展函数：格式化 BigDecimal
fun BigDecimal?.formatWithThousandSeparator(decimalPlaces: Int = 7): String {
    if(this == null) return "--"
    // For decimalPlaces 2 the pattern is "#,##0.##", so decimals are shown only when they are
    // non-zero.
    val pattern = "#,##0." + "#".repeat(decimalPlaces) // 动态生成小数位
    val decimalFormat = DecimalFormat(pattern)
    // stripTrailingZeros then toPlainString gives a decimal string without an exponent, which is
    // reparsed; DecimalFormat rounds extra digits HALF_EVEN, e.g. 1234.5000 with 2 places prints
    // 1,234.5.
    return decimalFormat.format(this.stripTrailingZeros().toPlainString().toBigDecimal())
}
