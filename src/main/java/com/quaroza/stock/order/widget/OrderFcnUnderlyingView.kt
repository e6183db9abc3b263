/*
 * Order-detail section that lists the underlying contracts of a structured-note order in a
 * RecyclerView with themed 0.5 dp dividers. setOrder stores the order, hands
 * fcnResp.underlyingContracts to the inner adapter and, for SHARKFIN, renames the last three
 * column headers. Each row is filled by the inner ViewHolder, which reads the sub type from the
 * stored order. Headers and row values are therefore chosen from the same sub type. The section
 * title is set once in the constructor, bold only for English.
 */
package com.quaroza.stock.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.SecSubType
import base.stock.tools.LanguageUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.TextViewUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.data.trade.FcnResp
import com.quaroza.kernel.data.trade.Order
import com.quaroza.stock.order.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.divider.HorizontalDividerDecoration

class OrderFcnUnderlyingView(
    context: Context,
    attrs: AttributeSet? = null
) : OrderDetailSectionView(context, attrs) {

    /**
     * Kept so that row binding, which runs after setOrder and again whenever rows are rebound, can
     * read the current order's sub type.
     */
    private var order: Order? = null

    private val recyclerView by lazyFind<RecyclerView>(R.id.fcn_underlying_list)
    private val item3Title by lazyFind<TextView>(R.id.item_3_title)
    private val item4Title by lazyFind<TextView>(R.id.item_4_title)
    private val item5Title by lazyFind<TextView>(R.id.item_5_title)

    private val adapter = Adapter()

    init {
        val view = ViewUtil.newInstance(this, R.layout.layout_order_fcn_underlying)
        addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        vContent = view
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            HorizontalDividerDecoration.Builder(context)
                .size(DensityUtil.dp2px(0.5f))
                .color(ResourceUtil.getColorFromTheme(context, R.attr.listDividerColor))
                .build()
        )
        vSectionTitle.setText(R.string.mobile_comm_common_underlying_info)
        TextViewUtil.setTextBold(vSectionTitle, LanguageUtil.isEnglish())
    }

    override fun setOrder(order: Order?) {
        // Assigned before the adapter receives new data, so any bind that follows sees this
        // order's sub type rather than the previous one.
        this.order = order
        val data = order?.fcnResp?.underlyingContracts
        adapter.setData(data)
        // Only SHARKFIN renames the headers; other sub types keep the titles from the layout.
        if (order?.secSubType == SecSubType.SHARKFIN) {
            item3Title.setText(context.getString(R.string.mobile_comm_common_strike_price))
            item4Title.setText(context.getString(R.string.mobile_comm_common_upper_barrier))
            item5Title.setText(context.getString(R.string.mobile_comm_common_lower_barrier))
        }
    }

    /**
     * Inner class so that its inner ViewHolder can reach the enclosing view's order field.
     */
    inner class Adapter : RecyclerArrayAdapter<FcnResp.Underlying, Adapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_order_fcn_underlying)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // bind takes a nullable item, so a null entry shows empty symbol and currency and, for
            // a handled sub type, "--" in the three price columns.
            holder.bind(get(position))
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val vSymbol = itemView.findViewById<TextView>(R.id.symbol)
            private val vCurrency = itemView.findViewById<TextView>(R.id.currency)
            private val vInitialPrice = itemView.findViewById<TextView>(R.id.initail_price)
            private val vStrikePrice = itemView.findViewById<TextView>(R.id.strike_price)
            private val vKoPrice = itemView.findViewById<TextView>(R.id.ko_price)

            fun bind(data: FcnResp.Underlying?) {
                // Symbol and currency get no "--" placeholder, so missing values show as empty
                // text.
                vSymbol.text = data?.symbol
                vCurrency.text = data?.currency
                // The three price cells are fixed views, and the sub type picks which price goes
                // into each. For SHARKFIN, the third to fifth columns show strike, upper barrier
                // and lower barrier, which matches the headers renamed in setOrder. Any other sub
                // type, or no order, leaves those three cells unset.
                when (order?.secSubType) {
                    SecSubType.FCN, SecSubType.ELN -> {
                        vInitialPrice.text = data?.initialPrice ?: "--"
                        vStrikePrice.text = data?.strikePrice ?: "--"
                        vKoPrice.text = data?.knockOutPrice ?: "--"
                    }
                    SecSubType.SHARKFIN -> {
                        vInitialPrice.text = data?.strikePrice ?: "--"
                        vStrikePrice.text = data?.upBarrierPrice ?: "--"
                        vKoPrice.text = data?.downBarrierPrice ?: "--"
                    }
                    else -> {}
                }
            }

        }
    }
}
