/*
 * Extends the simple IPO timeline holder with an action button labelled as history. The button
 * opens the IPO subscription record list for the contract's market and logs the tap as an app
 * behavior event.
 */
package com.quaroza.stockdetail.ui.widget

import android.view.View
import android.widget.TextView
import base.stock.tools.visible
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.ipo.IpoDetail
import com.quaroza.kernel.data.quote.GreyDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.AppBehaviorPropes
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.StockDetailUIUtil
import java.util.Locale

class DetailIpoTimeHolder(itemView: View) : SimpleIpoTimeHolder(itemView) {

    private val vIpoAction: TextView = itemView.findViewById(R.id.ipo_action)

    override fun bindData(contract: IBContract?, ipoDetail: IpoDetail?, greyDetail: GreyDetail?) {
        super.bindData(contract, ipoDetail, greyDetail)
        vIpoAction.visible()
        vIpoAction.setText(R.string.common_history)
        vIpoAction.setOnClickListener {
            // The region enum name, lowercased with Locale.ROOT so casing does not depend on the
            // device locale, selects the market; a missing contract or region passes an empty
            // string.
            val market = contract?.region?.name?.lowercase(Locale.ROOT) ?: ""
            Navigations.startIpoMylist(it.context,market)
            logAppBehavior("新股Tab-申购记录Tab", contract, ipoDetail, greyDetail)
        }
    }

    private fun logAppBehavior(appBehaviorName: String?, contract: IBContract?, ipoDetail: IpoDetail?, greyDetail: GreyDetail?) {
        // A null or empty event name logs nothing; otherwise the event carries the fixed page
        // name, the symbol as param1, and the timeline status derived from ipoDetail and
        // greyDetail as param2.
        appBehaviorName?.let {
            if (appBehaviorName.isNotEmpty()) {
                val aP = AppBehaviorPropes("新股详情页", appBehaviorName)
                        .setParam1(contract?.symbol)
                        .setParam2(
                                StockDetailUIUtil.getAppStatsTimelineStatus(ipoDetail, greyDetail)
                        )
                TrackUtils.onAppBehavior(aP)
            }
        }
    }

}
