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
                val point = source.lastIndexOf('.')
                // Only the inserted source is trimmed and dest is not checked. With maxPrecision
                // 2, "1.2345" becomes "1.23", and input rejected by isNumberFormat is dropped.
                if (point >= 0 && source.lastIndex - point > maxPrecision) {
                    source.subSequence(0, point + maxPrecision + 1)
                } else {
                    source.toString()
                }
            } ?: ""
        }
    }
}
