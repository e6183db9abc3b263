/*
 * Limits input by a weighted length, where each char with code point 0 to 255 counts 0.5 and any
 * other counts 1. filter works out the room the edit leaves and accepts source chars until the
 * running sum would pass it. It also avoids ending on a lone high surrogate.
 */
package base.stock.tools

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

import kotlin.jvm.JvmStatic

class Utf16LengthFilter(val max: Float) : InputFilter {

    companion object {

        @JvmStatic
        fun getLengthUtf16(seq: CharSequence): Float {
            if (TextUtils.isEmpty(seq)) {
                return 0F
            }
            return getLengthUtf16(seq, 0, seq.length)
        }

        @JvmStatic
        fun getLengthUtf16(seq: CharSequence, start: Int, end: Int): Float {
            var chLength = 0F
            if (TextUtils.isEmpty(seq)) {
                return chLength
            }
            for (i in start until end) {
                chLength += getLengthUtf16At(seq, i)
            }
            return chLength
        }

        // 0-255 的字符计为半个长度
        @JvmStatic
        private fun getLengthUtf16At(seq: CharSequence, index: Int): Float {
            // At a high surrogate, codePointAt returns the full code point, and at the low half it
            // returns the surrogate itself, so an emoji counts 1 + 1 = 2.
            val ascii = Character.codePointAt(seq, index)
            return if (ascii in 0..255) {
                0.5F
            } else {
                1F
            }
        }

    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // Room equals max minus the length of dest outside dstart..dend. For example, max 5 and
        // dest "abcd" (2.0) with nothing replaced leave 3, so source "中中中a" is cut to "中中中".
        val keep: Float = max - (getLengthUtf16(dest) - getLengthUtf16(dest, dstart, dend))
        if (keep <= 0F) {
            return ""
        }
        var sum = 0F
        var i = start
        while (i < end) {
            sum += getLengthUtf16At(source, i)
            if (sum <= keep) {
                i++
            } else {
                break
            }
        }
        if (i == start) {
            return ""
        }
        if (i == end) {
            // Returning null tells InputFilter to accept the source unchanged, while "" rejects
            // it.
            return null
        }
        if (Character.isHighSurrogate(source[i - 1]) && --i == start) {
            return ""
        }
        return source.subSequence(start, i)
    }

}
