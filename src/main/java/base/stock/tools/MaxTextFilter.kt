/*
 * Rebuilds the text the field would hold after the edit and, when its parsed value exceeds
 * maxValue, shows toastMsg if non-empty and rejects the edit; any exception drops the input.
 */
package base.stock.tools

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

import base.stock.tools.view.Toasts

class MaxTextFilter(
    var maxValue: Int,
    var toastMsg: String
) : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        return try {
            val input = "" + dest?.subSequence(0, dstart) + source?.subSequence(start, end) + dest?.subSequence(dend, dest.length)
            val value = NumberUtil.parseInt(input)
            if (value > maxValue) {
                if (!TextUtils.isEmpty(toastMsg)) Toasts.show(toastMsg)
                // A whole-field replacement is clamped to maxValue; any other edit inserts
                // nothing, e.g. maxValue 100 with '5' typed after '20' keeps the field at '20'.
                if (dstart == 0 && dend == (dest?.length ?: 0)) maxValue.toString() else ""
            } else {
                null
            }
        } catch (e: Exception) {
            ""
        }
    }
}
