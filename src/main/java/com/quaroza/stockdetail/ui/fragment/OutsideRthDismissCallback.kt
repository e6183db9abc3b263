/*
 * On dismissal, runs the base SimpleUiCallback handling first, then calls switchArrow(true) on the
 * pre/post-market view.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.stock.interfaces.SimpleUiCallback
import com.quaroza.stockdetail.ui.PrePostMarketInterface

class OutsideRthDismissCallback(private val view: PrePostMarketInterface) : SimpleUiCallback() {
    override fun onDismiss() {
        super.onDismiss()
        view.switchArrow(true)
    }
}
