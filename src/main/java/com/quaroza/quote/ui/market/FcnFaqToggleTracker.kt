/*
 * Logs one fixed click event on each call and ignores the Boolean argument.
 */
package com.quaroza.quote.ui.market

import com.quaroza.kernel.utils.TrackUtils

object FcnFaqToggleTracker : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        TrackUtils.onActionClick("FCN专区","FAQ折叠箭头点击")
    }
}
