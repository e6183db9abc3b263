/*
 * Binds up to three FAQ question-and-answer pairs from a list into three fixed expandable views
 * inside one container. bindData hides the container when the list is null or empty or when
 * Volatiles.isTBHKLicenseOrHint() is false. It then shows one row per entry and fills each row's
 * title and content, with null text becoming empty.
 */
package com.quaroza.quote.ui.market

import android.view.View

import base.stock.tools.visibleOrGone
import base.stock.tools.Volatiles
import base.stock.tools.data.CollectionUtil

import com.quaroza.kernel.data.quote.CryptoFAQ
import com.quaroza.market.R
import com.quaroza.stock.ui.widget.ExpandFoldView2

class FAQViewHolder(private val view: View) {
    private val faq1: ExpandFoldView2 = view.findViewById(R.id.view_faq1)
    private val faq2: ExpandFoldView2 = view.findViewById(R.id.view_faq2)
    private val faq3: ExpandFoldView2 = view.findViewById(R.id.view_faq3)

    fun bindData(data: List<CryptoFAQ>?) {
        // The container is visible only when there is data and the check passes. Even when the
        // check hides the container, the rows below are still bound.
        view.visibleOrGone(!data.isNullOrEmpty() && Volatiles.isTBHKLicenseOrHint())
        if (data.isNullOrEmpty()) return
        // Entries past the third are ignored. For example, two entries show faq1 and faq2 and hide
        // faq3.
        faq1.visibleOrGone(data.isNotEmpty())
        faq2.visibleOrGone(data.size > 1)
        faq3.visibleOrGone(data.size > 2)
        if (CollectionUtil.moreOrEqualThan(data, 1)) {
            faq1.setTitle(data[0].question ?: "")
            faq1.setContent(data[0].answer ?: "")
        }
        if (CollectionUtil.moreOrEqualThan(data, 2)) {
            faq2.setTitle(data[1].question ?: "")
            faq2.setContent(data[1].answer ?: "")
        }
        if (CollectionUtil.moreOrEqualThan(data, 3)) {
            faq3.setTitle(data[2].question ?: "")
            faq3.setContent(data[2].answer ?: "")
        }
    }
}
