/*
 * A compact card that inflates view_bulk_order and shows at most three bulk orders through
 * BulkOrderAdapter. Tapping the title opens BulkOrderActivity and logs a click event.
 */
package com.quaroza.option.ui.active

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.data.BulkOrderData

class BulkOrderView(context: Context) : LinearLayout(context) {
    /**
     * Being lazy, the lookup first runs in init, after the layout has been inflated, so the view
     * is found.
     */
    private val listOrders by lazy {
        findViewById<RecyclerView>(R.id.list_orders)
    }
    private val bulkOrderAdapter by lazy {
        BulkOrderAdapter(context)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_bulk_order, this)
        orientation = VERTICAL
        setPadding(DensityUtil.dp2px(15.0f), 0, DensityUtil.dp2px(15.0f), 0)
        findViewById<TextView>(R.id.txt_bulk_order_title).setOnClickListener {
            BulkOrderActivity.startThisActivity(context)
            TrackUtils.onActionClick("期权Tab", "期权异动二级页Btn")
        }
        listOrders.layoutManager = LinearLayoutManager(context)
        listOrders.adapter = bulkOrderAdapter
    }

    /**
     * Null data is ignored and the rows already shown stay. Headers are assigned before addAll so
     * that rows bound during that call see them.
     */
    fun update(data: BulkOrderData?) {
        data?.let {
            bulkOrderAdapter.headers = data.headers
            bulkOrderAdapter.addAll(data.results.take(3), true)
        }
    }

}
