/*
 * Routes an inner click to the fragment's trade action, but only while the view is enabled; clicks
 * on a disabled view do nothing.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.stock.ui.widget.OnInnerClickListener
import com.quaroza.stockdetail.R

class StockDetailPortraitFragmentStartFracShareGuideTarget(private val view: View, private val fragment: StockDetailPortraitFragment): OnInnerClickListener {

    override fun onClick() {
        if (view.isEnabled) {
            // The trade background opens trade with no orientation, and any other view presets
            // BUY.
            if (view.id == R.id.image_tabbar_trade_bg) {
                fragment.onTradeClick()
            } else {
                fragment.onTradeClick(OrderOrientation.BUY)
            }
        }
    }


}
