package base.stock.tools

import android.text.InputFilter
import android.text.Spanned

class NumberPrecisionFilter @JvmOverloads constructor(var maxPrecision: Int = 2) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        return when {
            !NumberUtil.isNumberFormat(source?.toString()) -> ""
            else -> source?.let {
                val text = dest?.toString() ?: ""
                val merged = text.substring(0, dstart) + source + text.substring(dend)
                val point = merged.lastIndexOf('.')
                val excess = merged.lastIndex - point - maxPrecision
                // The inserted source is trimmed so that the resulting field text keeps at most
                // maxPrecision decimals. With maxPrecision 2, "1.2345" becomes "1.23", and input
                // rejected by isNumberFormat is dropped.
                if (point >= 0 && excess > 0 && point < dstart + source.length) {
                    source.subSequence(0, (source.length - excess).coerceAtLeast(0))
                } else {
                    source.toString()
                }
            } ?: ""
        }
    }
}
