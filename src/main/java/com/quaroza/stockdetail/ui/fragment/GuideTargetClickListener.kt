/*
 * Handles a click on the guide target. It dismisses and clears the fragment's fracShareFragment,
 * then forwards the trade click to the view model.
 */
package com.quaroza.stockdetail.ui.fragment

import com.quaroza.stock.model.StockDetailFracShareGuideViewModel
import com.quaroza.stock.ui.widget.OnInnerClickListener

internal class GuideTargetClickListener(private val fragment: StockDetailPortraitFragment,
                                        private val activityViewModelDelegate: Lazy<StockDetailFracShareGuideViewModel>) :
    OnInnerClickListener {

    override fun onClick() {
        fragment.fracShareFragment?.dismiss()
        // Cleared so the fragment keeps no reference to the dismissed dialog.
        fragment.fracShareFragment = null
        // Reading value creates the view model on first access.
        activityViewModelDelegate.value.doClickTrade()
    }

}
