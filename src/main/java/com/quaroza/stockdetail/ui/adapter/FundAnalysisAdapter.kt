/*
 * Builds two list adapters whose rows show a security's name, symbol, price and change ratio plus
 * flow figures: one for fund inflow over several day spans, one for main-capital amounts and
 * costs. Each adapter's onInvoked lambda gets the parent ViewGroup and makes one row view. It
 * looks up that row's TextViews once and registers an onBind callback that refills them for each
 * item. Tapping a row opens the stock detail screen for the contract of the item last bound to it.
 */
package com.quaroza.stockdetail.ui.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.NumberUtil
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.IndexFundDetail
import com.quaroza.kernel.data.quote.MainListDetail
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.utils.DslAdapter
import com.quaroza.stock.utils.DslBindableInflater
import com.quaroza.stock.utils.notifyOnFinishInflate
import com.quaroza.stock.utils.setTextWithStockColor
import com.quaroza.stockdetail.R

/**
 * The lambda given to onInvoked returns a DslBindableInflater tied to one new row view.
 */
fun getFundDetailAdapter(): DslAdapter<IndexFundDetail.IndexFundDetailItem> {
    val adapter = DslAdapter<IndexFundDetail.IndexFundDetailItem>()
    val resId = R.layout.fund_analysis_column_item_inflow
    adapter.onInvoked { viewGroup: ViewGroup ->
        // -1 means no layout resource: the view is built through its (Context, AttributeSet) constructor
        val v: View = if (resId == -1) {
            ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance(viewGroup.context, null)
        } else {
            LayoutInflater.from(viewGroup.context).inflate(resId, viewGroup, false) as ViewGroup
        }
        // Starts with an empty list; the onBind callback registered below supplies the binding for
        // this row.
        val inflater = DslBindableInflater<IndexFundDetail.IndexFundDetailItem, View, View>(v, ArrayList())
        val group = v as ViewGroup
        // These lookups run once per row view, and the onBind closure reuses them. The layout must
        // contain every id, or the later text assignment fails on a null view.
        val name = group.findViewById<TextView>(R.id.name)
        val symbol = group.findViewById<TextView>(R.id.symbol)
        val price = group.findViewById<TextView>(R.id.price)
        val changeRatio = group.findViewById<TextView>(R.id.change_ratio)
        val purchase = group.findViewById<TextView>(R.id.purchase)
        val purchase5 = group.findViewById<TextView>(R.id.purchase_5)
        val purchase20 = group.findViewById<TextView>(R.id.purchase_20)
        val purchase60 = group.findViewById<TextView>(R.id.purchase_60)
        inflater.onBind { item ->
            val ibContract = IBContract(item.symbol, item.name)
            name.text = ibContract.firstLineInfo
            symbol.text = ibContract.secondLineInfo
            price.text = NumberUtil.formatPrice(item.price, 3, 3)
            // Change ratio gets a signed percentage and a color driven by the same value, so sign
            // and color always agree.
            changeRatio.setTextWithStockColor(NumberUtil.doubleToSignPercentageString(item.changeRate), item.changeRate)
            purchase.text = NumberUtil.doubleBigToStringWithUnit(item.day, true)
            purchase5.text = NumberUtil.doubleBigToStringWithUnit(item.day5, true)
            purchase20.text = NumberUtil.doubleBigToStringWithUnit(item.day20, true)
            purchase60.text = NumberUtil.doubleBigToStringWithUnit(item.day60, true)
            // The listener is replaced on every bind, so a recycled row opens the item it shows
            // now, not an earlier one.
            group.setOnClickListener {
                ibContract.parseOptionKey()
                Navigations.startStockDetail(group.context, ibContract)
            }
        }
        // Inflating with the parent normally yields params, so this fills in mainly for
        // constructor-built views. The parent must be a RecyclerView with a layout manager set, or
        // the cast or the !! throws.
        if (v.layoutParams == null) {
            v.layoutParams = (viewGroup as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
        }
        // Runs only after v is sure to have layout params.
        inflater.setLayoutParams.invoke()
        // Views built through the constructor never get onFinishInflate from LayoutInflater, so it
        // is sent here by hand.
        if (resId == -1) {
            notifyOnFinishInflate(inflater, v)
        }
        inflater
    }
    return adapter
}

/**
 * Same row construction as the fund adapter, bound to main-capital fields instead of day-span
 * inflows.
 */
fun getMainListAdapter(): DslAdapter<MainListDetail.MainItem> {
    val adapter = DslAdapter<MainListDetail.MainItem>()
    val resId = R.layout.fund_analysis_column_item_main
    adapter.onInvoked { viewGroup: ViewGroup ->
        // -1 means no layout resource: the view is built through its (Context, AttributeSet) constructor
        val v: View = if (resId == -1) {
            ViewGroup::class.java.getConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance(viewGroup.context, null)
        } else {
            LayoutInflater.from(viewGroup.context).inflate(resId, viewGroup, false) as ViewGroup
        }
        val inflater = DslBindableInflater<MainListDetail.MainItem, View, View>(v, ArrayList())
        val group = v as ViewGroup
        val name = group.findViewById<TextView>(R.id.name)
        val symbol = group.findViewById<TextView>(R.id.symbol)
        val price = group.findViewById<TextView>(R.id.price)
        val changeRatio = group.findViewById<TextView>(R.id.change_ratio)
        val transactionPercent = group.findViewById<TextView>(R.id.transaction_percent)
        val netSales = group.findViewById<TextView>(R.id.net_sales)
        val suctionCost = group.findViewById<TextView>(R.id.suction_cost)
        val shipmentCost = group.findViewById<TextView>(R.id.shipment_cost)
        inflater.onBind { item ->
            val ibContract = IBContract(item.symbol, item.name)
            name.text = ibContract.firstLineInfo
            symbol.text = ibContract.secondLineInfo
            price.text = NumberUtil.formatPrice(item.price, 3, 3)
            changeRatio.setTextWithStockColor(NumberUtil.doubleToSignPercentageString(item.changeRate), item.changeRate)
            // Share of main amount shows as a plain percentage, with no sign or stock color,
            // unlike the change ratio.
            transactionPercent.text = NumberUtil.doubleToPercentageString(item.mainAmountPercent)
            netSales.text = NumberUtil.doubleBigToStringWithUnit(item.netSales, false)
            // Cost fields use the same (3, 3) arguments as the price, while net sales uses the
            // boolean overload.
            suctionCost.text = NumberUtil.doubleBigToStringWithUnit(item.suctionCost, 3, 3)
            shipmentCost.text = NumberUtil.doubleBigToStringWithUnit(item.shipmentCost, 3, 3)
            // Rebound on each bind for the same reason as in the fund adapter.
            group.setOnClickListener {
                ibContract.parseOptionKey()
                Navigations.startStockDetail(group.context, ibContract)
            }
        }
        if (v.layoutParams == null) {
            v.layoutParams = (viewGroup as RecyclerView).layoutManager!!.generateDefaultLayoutParams()
        }
        inflater.setLayoutParams.invoke()
        if (resId == -1) {
            notifyOnFinishInflate(inflater, v)
        }
        inflater
    }
    return adapter
}
