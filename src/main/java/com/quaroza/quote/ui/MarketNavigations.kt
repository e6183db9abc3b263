package com.quaroza.quote.ui

import android.content.Context
import android.content.Intent

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.ui.stockPackage.activity.FundFlowDetailActivity

/**
 * Screens of the market pages opened from inside the quote module (no ServiceLoader hop through
 * IMarketUiNavigations).
 */
object MarketNavigations {

    /**
     * Opens the fund flow detail of one Connect direction ([id]: e.g. the southbound or the
     * northbound board). Nothing opens without a context or an id.
     */
    @JvmStatic
    fun startFundFlowDetail(context: Context?, id: String?) {
        if (context == null || id == null) return
        val intent = Intent(context, FundFlowDetailActivity::class.java)
        FundFlowDetailActivity.putExtra(intent, id)
        Navigations.startActivity(context, intent)
    }
}
