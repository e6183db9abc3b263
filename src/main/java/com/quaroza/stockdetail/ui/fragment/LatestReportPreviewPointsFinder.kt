/*
 * Returns the preview points ViewGroup found by id in the holder's item view, looking it up again
 * on each call.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.ViewGroup
import com.quaroza.stockdetail.R

/**
 * llPreviewPoints 自动查找器
 */
internal class LatestReportPreviewPointsFinder(
    private val holder: CommonStockDetailFinanceFragment.LatestReportHolder2
): ()->ViewGroup {
    override fun invoke(): ViewGroup {
        return holder.itemView.findViewById(R.id.ll_preview_points)
    }
}
