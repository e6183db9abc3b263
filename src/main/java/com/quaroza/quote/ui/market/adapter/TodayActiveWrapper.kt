/*
 * Shows the first of today's active stocks in a market-screen section, or an empty placeholder
 * when there are none. The constructor wires a vertical list to an ActiveStockAdapter and
 * registers the list for exposure tracking. It also makes the column header open the region's full
 * active-stock list page. bind then fills the adapter and switches visibility between the list and
 * the placeholder.
 */
package com.quaroza.quote.ui.market.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import base.stock.consts.AppBehaviorCons
import base.stock.data.Region
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.discovery.ActiveStockItem
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stock.ui.fullheight.FullHeightRecyclerView

class TodayActiveWrapper(rootView: View, region: Region?) {
    private val column: TextView
    private val recyclerView: FullHeightRecyclerView
    private val activeStockAdapter: ActiveStockAdapter
    private val emptyActive: View

    init {
        column = rootView.findViewById(R.id.layout_column)
        recyclerView = rootView.findViewById(R.id.recycler_active)
        activeStockAdapter = ActiveStockAdapter()
        emptyActive = rootView.findViewById(R.id.empty_active)

        recyclerView.adapter = activeStockAdapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

        // The tab comes from the region and uses the same label as the click tracking below, so
        // exposure and click events are grouped together.
        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", AppBehaviorCons.Type.getTabByRegion(region), "市场_今日异动")

        column.setOnClickListener { view ->
            ITradeNavigations.startActiveStockListPage(view.context, region)
            TrackUtils.onActionClick(AppBehaviorCons.Type.getTabByRegion(region), "市场_今日异动")
        }

        // Sets the placeholder's text once, because the empty view is reused on every bind.
        rootView.findViewById<TextView>(R.id.list_data_no_text).setText(R.string.common_no_movement)
    }

    /**
     * Bind data to children views
     *
     * @param data Data list
     */
    fun bind(data: List<ActiveStockItem>?) {
        // A null list and an empty list are handled the same way: the adapter is left as it was
        // and only the placeholder shows.
        val isEmpty = data == null || data.isEmpty()
        if (!isEmpty) {
            // Every item is tagged with fromPage = 1 before being handed to the adapter.
            for (item in data!!) {
                item.fromPage = 1
            }
            // Only the first element is shown; for example, a list of five items gives the adapter
            // a one-item sublist.
            activeStockAdapter.setDirectly(data.subList(0, 1))
        }
        // Exactly one of the list and the placeholder is visible after each bind.
        recyclerView.visibleOrGone(!isEmpty)
        emptyActive.visibleOrGone(isEmpty)
    }
}
