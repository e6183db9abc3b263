/*
 * Holds one explanation entry: a title plus either plain explain text or a SpannableStringBuilder,
 * with optional value text and a right drawable. Each constructor fills one combination and leaves
 * the other fields at their defaults; opened starts true.
 */
package com.quaroza.stock.data

import android.text.SpannableStringBuilder
import base.stock.tools.ResourceUtil

class Explain {

    companion object {
        @JvmStatic
        fun Str(res: Int): String {
            return ResourceUtil.getString(res)
        }
    }

    var title = ""
    var explain = ""
    var value = ""
    var opened = true
    var spannableString: SpannableStringBuilder? = null
    /**
     * Set only by the two SpannableStringBuilder constructors, even when the builder passed is
     * null; explain then stays empty.
     */
    var isSpannable = false
    var drawableRight = 0

    constructor(title: String, explain: String) {
        this.title = title
        this.explain = explain
    }

    constructor(title: String, explain: String, attr: Int) {
        this.title = title
        this.explain = explain
        drawableRight = attr
    }

    constructor(title: String, explain: SpannableStringBuilder?) {
        this.title = title
        spannableString = explain
        isSpannable = true
    }

    constructor(title: String, spannableString: SpannableStringBuilder?, value: String) {
        this.title = title
        this.spannableString = spannableString
        this.value = value
        isSpannable = true
    }

    constructor(title: String, explain: String, value: String) {
        this.title = title
        this.explain = explain
        this.value = value
    }

}
