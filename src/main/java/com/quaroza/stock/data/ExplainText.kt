/*
 * Groups explanation entries under title and subtitle resource ids; fold and expand change the
 * entries' opened flags in place and return this.
 */
package com.quaroza.stock.data

import android.text.TextUtils

data class ExplainText(val title: Int, val subTitle: Int, val explains: MutableList<Explain>, val extraExplain: MutableList<ExplainText>? = null) {

    fun fold(): ExplainText {
        explains.forEach {
            it.opened = false
        }
        return this
    }

    fun expand(currentExpand: String?): ExplainText {
        explains.forEach {
            // A null currentExpand closes every entry.
            it.opened = TextUtils.equals(currentExpand, it.title)
        }
        return this
    }
}
