/*
 * When an animation ends, shows a popup guide under the STAR_INVESTOR_STOCK_GUIDE event. The popup
 * is anchored to the community tab bar's tab at tradingSparksPosition and carries the trade-feed
 * symbol string.
 */
package com.quaroza.stockdetail.ui.fragment

import android.animation.Animator
import com.quaroza.stock.interfaces.SimpleAnimatorListener
import com.quaroza.stock.ui.guide.GuideHelper
import com.quaroza.stock.ui.guide.PopupComponent2
import com.quaroza.stockdetail.R
import uk.co.deanwild.materialshowcaseview.GuideUtil

internal class ShareTipAnimatorListener(
    private val fragment: StockDetailPortraitFragment,
    private val tradingSparksPosition:Int
) : SimpleAnimatorListener() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Returns silently when no tab exists at that position, for example when the bar has fewer
        // tabs than tradingSparksPosition + 1.
        val view = fragment.topTabBarCommunity.getTabChildAt(tradingSparksPosition) ?: return
        val popupComponent2 = PopupComponent2(
            fragment.context, R.drawable.dropdown_menu_bkg_center_up_light,
            fragment.getString(R.string.mobile_comm_common_view_trade_feed_symbol),
            2, 32, 0, 10
        )
        val timing = GuideHelper.GuideEvent.STAR_INVESTOR_STOCK_GUIDE
        // The fragment's activity is null once it is detached, and then no popup is shown.
        val activity = fragment.activity ?: return
        // Resets GuideUtil's record stored under this event's name before the guide is shown.
        GuideUtil.reset(activity, timing.toString())
        GuideHelper.showPopupGuide(
            timing,
            activity,
            view,
            popupComponent2,
            false,
            true
        )
    }

}
