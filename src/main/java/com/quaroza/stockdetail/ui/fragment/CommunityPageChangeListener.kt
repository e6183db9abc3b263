/*
 * Sends a tracking event when the community pager selects a page whose tab text equals the
 * star-investor string; other pages do nothing.
 */
package com.quaroza.stockdetail.ui.fragment

import androidx.viewpager.widget.ViewPager

import base.stock.tools.ResourceUtil

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

class CommunityPageChangeListener(private val fragment: StockDetailPortraitFragment) :
    ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // Position indexes communityTabs directly, so its entries must line up with the pager
        // pages.
        if (fragment.communityTabs[position].text == ResourceUtil.getString(R.string.mobile_comm_common_star_investor)
        ) {
            TrackUtils.onAppBehavior(
                "标的详情页",
                "交易分享Tab"
            )
        }
    }
}
