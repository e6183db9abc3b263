/*
 * Shows the stock's bulk option orders in a list, plus a link that opens the option chain.
 * setStockDetail sets up the adapter, click tracking and exposure tracking, then observes the live
 * data. Each update sets visibility from the option permission and replaces the list rows with the
 * stock's bulk orders, each stamped with the stock's region. activity must hold a LifecycleOwner
 * before setStockDetail runs, because the observer is bound to it. setDefaultData only hides the
 * widget.
 */
package com.quaroza.stockdetail.ui.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import base.stock.consts.Event
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.component.BroadcastUtil
import base.stock.tools.component.IntentUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.BulkOrder
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.utils.StockDetailUIUtil

class StockDetailOptionEnter(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {
    /**
     * Must be set before setStockDetail. The cast to LifecycleOwner there throws if this is null
     * or is not a LifecycleOwner.
     */
    var activity: Activity? = null
    /**
     * These lazy lookups resolve only on first use, after the init block has inflated the layout
     * into this view.
     */
    private val optionBulkOrderList: FullHeightListView by lazy { findViewById(R.id.list_bulk_order) }
    private val currentOption: TextView by lazy { findViewById(R.id.current_tradable_option) }

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_stock_detail_option_enter, this, true)
    }

    fun setStockDetail(stockDetailLiveData: MutableLiveData<StockDetail>) {
        val optionBulkAdapter = OptionBulkAdapter(context)
        optionBulkOrderList.adapter = optionBulkAdapter
        KernelService.getAndroidService().addExposureTarget(optionBulkOrderList, "行情", "美股Tab、港股Tab", "大单异动期权-曝光")
        optionBulkOrderList.setOnItemClickListener { _, _, position, _ ->
            val bulkOrder = optionBulkAdapter.getItem(position)
            // If call is true the contract uses OptRight.CALL, otherwise PUT. The region was
            // copied onto the order by the observer below.
            IQuoteNavigations.startOptionDetail(context, IBContract(bulkOrder.symbol, "", bulkOrder.region, SecType.OPT, bulkOrder.expireDate.toString(), bulkOrder.strike, if (bulkOrder.call) OptRight.CALL else OptRight.PUT), false)
            TrackUtils.onAppBehavior("行情", "标的详情页", "大单异动期权-点击跳转", mapOf("private_parameter" to bulkOrder.getOptionKey()))
        }

        currentOption.setOnClickListener {
            TrackUtils.onAppBehavior("行情", "标的详情页", "查看期权链-点击跳转", mapOf())
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.STOCK_DETAIL_OPEN_OPTION_CHAIN))
        }


        // Sets the visibility once from the value the live data already holds, before any observer
        // callback arrives.
        visibleOrGone(StockDetailUIUtil.hasOptionPermission(stockDetailLiveData.value))

        stockDetailLiveData.observe(activity as LifecycleOwner,
            Observer { stockDetail ->
                visibleOrGone(StockDetailUIUtil.hasOptionPermission(stockDetailLiveData.value))
                // Clearing first makes each update replace the rows instead of appending to them.
                // If optionData or bulkOrders is null, the list stays empty.
                optionBulkAdapter.clear()
                stockDetail?.optionData?.bulkOrders?.run {
                    // Changes each order in place so it carries the stock's region, which the item
                    // click handler passes into the contract.
                    forEach { it.region = stockDetail.region }
                    optionBulkAdapter.addAll(this)
                }
            })

    }

    fun setDefaultData() {
        gone()
    }

    class OptionBulkAdapter(context: Context) : MyArrayAdapter<BulkOrder>(context, 0) {
        /**
         * Inflates a row and caches its holder in the tag only when no recycled view is given.
         * Otherwise it reuses the recycled view's holder.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var itemView = convertView
            if (itemView == null) {
                val holder = OptionBulkHolder()
                itemView = LayoutInflater.from(context).inflate(R.layout.list_item_option_bulk, parent, false)
                holder.textOptionKey = itemView.findViewById(R.id.text_option_key)
                holder.textOrderAction = itemView.findViewById(R.id.text_option_order_action)

                itemView.tag = holder
            }

            // Never null here, because the branch above assigns it whenever convertView was null.
            val holder = itemView!!.tag as OptionBulkHolder
            holder.bindData(getItem(position))
            return itemView
        }

        class OptionBulkHolder {
            lateinit var textOptionKey: TextView
            lateinit var textOrderAction: TextView

            fun bindData(bulkOrder: BulkOrder) {
                textOptionKey.text = bulkOrder.getOptionKey()
                textOrderAction.text = bulkOrder.getAction()
            }
        }
    }
}
