/*
 * Runs once the first live trade finishes. It shows the intent's message as a long toast unless a
 * warning was already shown, then passes the fragment's activity to ITradeNavigations.
 */
package com.quaroza.stockdetail.ui.fragment

import android.content.Intent
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.Toasts
import com.quaroza.stock.navigation.ITradeNavigations

internal class FirstLiveTradeCallback(private val intent: Intent,
                                      private val fragment: StockDetailPortraitFragment) : Function1<Boolean, Unit> {

    override fun invoke(warnShown: Boolean) {
        if (!warnShown) {
            Toasts.showLong(IntentUtil.extractMsg(intent))
        }
        // requireActivity throws if the fragment is detached.
        ITradeNavigations.onFirstLiveTradeComplete(fragment.requireActivity())
    }

}
