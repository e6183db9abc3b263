/*
 * Extension helpers for strings and spannable text: case fixing, span removal, stripping an outer
 * paragraph tag, highlighting, null fallbacks, and checking and parsing percentages and fractions.
 */
@file:JvmName("StringUtilKtKt")

package base.stock.tools

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import java.util.Locale

fun String?.firstCap(): String {
    // Lowercases the whole string, then uppercases only the first character, so "hELLO" becomes
    // "Hello"; null or empty input gives "".
    return this.takeIf { it?.isNotEmpty() == true }?.let { it.lowercase(Locale.getDefault()).replaceRange(0..0, it[0].uppercaseChar().toString()) } ?: ""
}

fun <T : Any> SpannableStringBuilder.removeKindSpan(kind: Class<T>) {
    this.getSpans(0, this.length, kind).takeIf { it.isNullOrEmpty() == false }?.let {
        for (span in it) {
            this.removeSpan(span)
        }
    }
}

//用于处理<p></p>
fun String?.trimTagP(): String? {
    return if (this == null) {
        this
    } else if (this.startsWith("<p>") && this.endsWith("</p>")) {
        // Strips the tags only when both wrap the text: "<p>a</p>" gives "a", while "<p>a" is
        // returned as is.
        this.subSequence("<p>".length, this.length - "</p>".length).toString()
    } else {
        this
    }
}


fun String.highlightText(highlightText: String, color: Int, isBold: Boolean = false): SpannableString {
    val sb: SpannableString = SpannableString(this)
    //匹配字符所在的索引
    val start = this.indexOf(highlightText)
    val end = start + highlightText.length
    // Only the first occurrence is styled; if highlightText is absent, indexOf gives -1 and the
    // text comes back unstyled.
    if (start >= 0) {
        //设置文字颜色高亮
        sb.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (isBold) {
            //设置粗体
            sb.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }
    return sb
}

inline fun Any?.ifNull(block: () -> String): String {
    return takeIf { !it.isNull() }?.toString() ?: block.invoke()
}

/**
 * 若字符串为null或者空字符串，使用[block]进行替换
 * */
inline fun String?.ifNullOrEmpty(block: () -> String): String {
    return takeIf { !it.isNullOrEmpty() } ?: block.invoke()
}

fun String?.isPercentage(): Boolean {
    // Matches digits with an optional decimal part and a trailing %: "12.5%" matches, but "-1%",
    // ".5%" and "5 %" do not; null gives false.
    val regex = Regex("^\\d+(\\.\\d+)?%$")
    return this?.matches(regex) ?: false
}

fun String?.isFraction(): Boolean {
    val regex = Regex("^\\d+/\\d+$")
    return this?.matches(regex) ?: false
}

fun String.parsePercentage(): Double {
    // Divides by 100, so "12.5%" gives 0.125; a non-numeric prefix throws NumberFormatException.
    return removeSuffix("%").toDouble() / 100
}

fun String.parseFraction(d: Double): Double {
    val parts = split("/")
    // Returns the fallback d unless there is exactly one slash and a nonzero denominator, so "3/4"
    // gives 0.75 and "1/0" gives d; non-integer parts throw from toInt.
    if (parts.size != 2) return d

    val numerator = parts[0].toInt()
    val denominator = parts[1].toInt()
    if (denominator == 0) return d

    return numerator.toDouble() / denominator
}
