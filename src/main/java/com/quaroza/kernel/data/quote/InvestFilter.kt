/*
 * A filter data class whose companion builds a default filter with one localized choice valued
 * ALL.
 */
package com.quaroza.kernel.data.quote

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class InvestFilter constructor(val c: String,
                                    val n: String,
                                    val vs: List<InvestChoiceItem>? = null,
                                    val v: String? = null) {
    companion object {
        fun newAllFilter(type: String): InvestFilter {
            val choiceItem = InvestChoiceItem(ResourceUtil.getString(R.string.common_all), "ALL")
            // The type fills the first field and an empty string fills the second, while v keeps
            // its null default.
            return InvestFilter(type, "", listOf(choiceItem))
        }
    }
}
