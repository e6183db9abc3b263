/*
 * Reports a click on the FAQ collapse arrow to TrackUtils, ignoring the Boolean argument.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.kernel.utils.TrackUtils

/**
 * 个股页FCN tab FAQ折叠箭头点击埋点
 */
object StockDetailFCNFragmentFaqArrowClickTracker : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        TrackUtils.onActionClick("个股页FCNtab", "FAQ折叠箭头点击")
    }

}
