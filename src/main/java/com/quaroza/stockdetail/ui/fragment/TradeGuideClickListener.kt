/*
 * On a trade click, hides the optional banner, then stores the popup material on
 * FracShareGuideFragment. Only after that does it ask the fragment to start the fractional-share
 * guide.
 */
package com.quaroza.stockdetail.ui.fragment

import android.view.View
import base.stock.tools.gone
import com.quaroza.kernel.data.StreamPopupMaterial
import com.quaroza.stock.ui.widget.guide.FracShareGuideFragment
import com.quaroza.stock.ui.widget.guide.OnTradeClickListener

internal class TradeGuideClickListener(private val banner: View?,
                                       private val material: StreamPopupMaterial,
                                       private val fragment: StockDetailPortraitFragment) : OnTradeClickListener {

    override fun onTradeClick() {
        // A null banner is skipped.
        banner?.gone()
        // Assigned before startFracShareGuide runs, so the material is already in place when the
        // guide starts.
        FracShareGuideFragment.material = material
        fragment.startFracShareGuide()
    }

}
