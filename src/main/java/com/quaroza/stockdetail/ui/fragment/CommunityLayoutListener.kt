package com.quaroza.stockdetail.ui.fragment

import android.view.ViewTreeObserver

import base.stock.tools.isGone
import base.stock.tools.hardware.DensityUtil

/**
 * While the saved scroll position is within half the screen and the container is visible,
 * keeps the container at the default offset (screen height minus 118dp); otherwise restores
 * the saved position once and stops listening.
 */
class CommunityLayoutListener(private val fragment: StockDetailPortraitFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Example: on a 2000px screen, a saved position of -1000 or higher keeps the default
        // offset.
        if (!(fragment.getCommunityInitScrollY() < -DensityUtil.getScreenPortraitHeight() / 2)
            && !fragment.fragmentContainerCommunity.isGone) {
            // Example: 2000px screen, 118dp at density 3 is 354px, so checkY is -1646.
            val checkY = -(DensityUtil.getScreenPortraitHeight() - DensityUtil.dp2px(118f))
            fragment.updateViewPagerHeight()
            fragment.fragmentContainerCommunity.scrollTo(0, checkY)
            fragment.fragmentContainerCommunity.limitYMinMax[0] = checkY
        } else {
            fragment.updateViewPagerHeight()
            fragment.fragmentContainerCommunity.scrollTo(0, fragment.getCommunityInitScrollY())
            fragment.fragmentContainerCommunity.limitYMinMax[0] = fragment.getCommunityInitScrollY()
            // Only this branch unregisters; the default branch runs again on every layout pass.
            fragment.fragmentContainerCommunity.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}
