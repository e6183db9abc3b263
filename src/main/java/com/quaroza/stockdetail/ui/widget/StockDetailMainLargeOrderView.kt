/*
 * Inflates a three-tab selector for main large-order data and draws one of three charts from a
 * stored transaction list through LargeOrderViewHolder. setContract installs the tab listener and
 * selects the first tab. onLoadTransactionComplete stores new items and reselects so the listener
 * redraws. Each tab change first sets the empty state, then renders only if a list is stored.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.data.CollectionUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.data.StockFundMergeData
import com.quaroza.stock.ui.widget.SingleChoiceView
import com.quaroza.stockdetail.R

class StockDetailMainLargeOrderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val singleChoiceLargeOrder: SingleChoiceView by lazyFind(R.id.tab_bar_large_order)
    /**
     * Null until a load delivers items; setDefaultData clears it again.
     */
    private var transaction: List<StockFundMergeData.MainFundDealBean.TransactionItem>? = null
    private var contract: IBContract = IBContract.DEFAULT_CONTRACT

    /**
     * Created lazily over this view, so it is first used after inflation.
     */
    private val largeOrderViewHolder: LargeOrderViewHolder by lazy { LargeOrderViewHolder(this) }

    init {
        View.inflate(context, R.layout.layout_stock_detail_main_large_order, this)
        singleChoiceLargeOrder.setCustomWidth(DensityUtil.dp2px(255f).toFloat())
        singleChoiceLargeOrder.setData(listOf(
            ResourceUtil.getString(R.string.common_turnover_ratio),
            ResourceUtil.getString(R.string.common_accumulate),
            ResourceUtil.getString(R.string.common_net_inflow)))
    }

    fun setContract(contract: IBContract) {
        this.contract = contract

        singleChoiceLargeOrder.setOnChoiceChangedListener(object : SingleChoiceView.OnChoiceChangedListener {
            override fun onChoiceChanged(pos: Int, byUser: Boolean) {
                // The empty state follows CollectionUtil.isEmpty, yet a non-null empty list still
                // reaches the render calls below.
                largeOrderViewHolder.showEmptyView(CollectionUtil.isEmpty(transaction))
                if (transaction != null) {
                    when (pos) {
                        0 -> {
                            largeOrderViewHolder.renderTransactionPercentChart(transaction!!)
                        }
                        1 -> {
                            largeOrderViewHolder.renderTransactionShipmentChart(transaction!!)
                            TrackUtils.onAppBehavior("标的详情页", "行情Tab-主力大单-吸货出货btn")
                        }
                        2 -> {
                            largeOrderViewHolder.renderTransactionNetScaleChart(transaction!!)
                            TrackUtils.onAppBehavior("标的详情页", "行情Tab-主力大单-买卖净额btn")
                        }
                    }
                }
            }
        })

        // Selecting the first tab straight after installing the listener runs it once, showing the
        // empty state until data arrives.
        singleChoiceLargeOrder.initReselect(0)
    }

    fun onLoadTransactionComplete(stockFundMergeData: StockFundMergeData?) {
        val mainFundDeal = stockFundMergeData?.mainFundDeal
        // When mainFundDeal or its items are null, the previous list and chart stay unchanged and
        // no redraw happens.
        mainFundDeal?.items?.let {
            transaction = it
            singleChoiceLargeOrder.reselect()
        }
    }

    /**
     * Clears data but leaves the listener installed.
     */
    fun setDefaultData() {
        this.contract = IBContract.DEFAULT_CONTRACT
        this.transaction = null
    }
}
