/*
 * Shows the trade panel and hides the open-account and apply-edit panels. It then registers the
 * fragment's update observers, logs, and requests the account assets.
 */
package com.norvafen.roro.view.fragment

import android.util.Log
import android.view.View
import com.norvafen.roro.databinding.FragmentTradeBinding

// 展示交易内容
internal fun TradeFragment.showTradeContent(binding: FragmentTradeBinding) {
    binding.clTrade.visibility = View.VISIBLE
    binding.clOpenAccount.visibility = View.GONE
    binding.clApplyEdit.visibility = View.GONE
    observeActivityReCreate()
    observeProfitLossUpdate()
    observerMyStockRepCountUpdate()
    observerTodayOrderCountUpdate()
    observerMarketSettingChange()
    Log.d("TradeFragment", "checkTigerAccount...")
    getAccountAsset()
}
