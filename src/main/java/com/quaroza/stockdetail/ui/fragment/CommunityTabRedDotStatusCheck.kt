/*
 * Asks the community service whether order-sharing feed items for the contract key are unread; a
 * true answer adds the trading-sparks tab to the red-dot set.
 */
package com.quaroza.stockdetail.ui.fragment

import androidx.appcompat.app.AppCompatActivity

import com.quaroza.kernel.KernelService
import com.quaroza.stockdetail.ui.widget.StockInfoTabBar

suspend fun communityTabRedDotStatusCheck(activity: AppCompatActivity, fragment: StockDetailPortraitFragment) {
    KernelService.getCommunityService()
        .getOrderSharingSymbolFeedUnRead(activity, fragment.contract.key)
        .whenComplete { data, _ ->
            if (data == true) {
                fragment.communityRedDotTabs.add(StockInfoTabBar.TabType.TRADING_SPARKS)
            }
            // The tab bar is refreshed on every completion, even when data is null or false.
            fragment.topTabBarCommunity.notifyDataSetChanged()
        }
}
