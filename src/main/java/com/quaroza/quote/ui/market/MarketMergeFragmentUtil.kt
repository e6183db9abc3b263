/*
 * Broadcasts TAB_MARKET_REFRESH with a show flag and the tab position, so receivers can toggle
 * that tab's progress bar.
 */
package com.quaroza.quote.ui.market

import android.content.Intent
import base.stock.consts.Event
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

class MarketMergeFragmentUtil {
    companion object {
        /**
         * 刷新指定tab的progress
         * @param position tab位置
         * @param show  显示or隐藏
         */
        fun updateProgressBar(position: Int, show: Boolean) {
            // The position travels as text, for example 2 becomes "2".
            val intent = IntentUtil.makeIntent(Event.TAB_MARKET_REFRESH, show, position.toString())
            BroadcastUtil.sendBroadcast(intent)
        }
    }
}
