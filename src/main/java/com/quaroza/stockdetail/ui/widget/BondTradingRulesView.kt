/*
 * Shows a bond trading-rules card: a title that opens BondTradingRulesActivity when tapped, above
 * a vertical list of six title/value rows taken from string resources. Construction inflates the
 * layout, wires the click and the RecyclerView, then fills the data list once and hands it to
 * TradingRulesAdapter, whose ViewHolder writes each pair into two TextViews.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.activity.BondTradingRulesActivity

class BondTradingRulesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var tvTitle: TextView
    private lateinit var recyclerView: RecyclerView
    private val data: ArrayList<TradingRulesData> = ArrayList()
    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this adapter
     * already exists when the init block below attaches it.
     */
    private val adapter: TradingRulesAdapter = TradingRulesAdapter()
    /**
     * One row of the list, with both strings already resolved from resources.
     */
    data class TradingRulesData (val title: String,val value:String) {

    }
    init {
        // This inflates into the FrameLayout itself, so the findViewById calls below must come
        // after it.
        View.inflate(context, R.layout.layout_stock_bond_trading_rules, this)
        tvTitle = findViewById(R.id.tv_bond_trading_rules_title)
        recyclerView = findViewById(R.id.rv_bond_trading_rules)
        tvTitle.setOnClickListener {
            val intent = Intent(context, BondTradingRulesActivity::class.java)
            Navigations.startActivity(context, intent)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // This runs last, so the adapter is already attached when the rows are set and the change
        // is notified.
        updateItem()
    }

    /**
     * Each call appends the same six pairs to data. It is called once, from init, so the list
     * holds six rows, and notifyDataSetChanged redraws the whole list after setData.
     */
    private fun updateItem() {
        data.add(TradingRulesData(ResourceUtil.getString(R.string.mobile_comm_common_trading_hours2), ResourceUtil.getString(R.string.mobile_comm_common_trading_hours2_bond)))
        data.add(TradingRulesData(ResourceUtil.getString(R.string.mobile_comm_common_min_purchase), ResourceUtil.getString(R.string.mobile_comm_common_min_purchase_bond)))
        data.add(TradingRulesData(ResourceUtil.getString(R.string.mobile_comm_common_order_type), ResourceUtil.getString(R.string.mobile_comm_common_order_type_bond)))
        data.add(TradingRulesData(ResourceUtil.getString(R.string.mobile_comm_common_time_in_force), ResourceUtil.getString(R.string.mobile_comm_common_time_in_force_bond)))
        data.add(TradingRulesData(ResourceUtil.getString(R.string.mobile_comm_common_buying_rules), ResourceUtil.getString(R.string.mobile_comm_common_buying_rules_bond)))
        data.add(TradingRulesData(ResourceUtil.getString(R.string.mobile_comm_common_selling_rules), ResourceUtil.getString(R.string.mobile_comm_common_selling_rules_bond)))
        adapter.setData(data)
        adapter.notifyDataSetChanged()
    }

    /**
     * This is declared inner, so each instance holds the enclosing view. Rows are inflated from
     * list_item_bond_trading_rules and bound by position.
     */
    inner class TradingRulesAdapter:RecyclerArrayAdapter<TradingRulesData,ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent,R.layout.list_item_bond_trading_rules)
            return  ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The !! throws if the item lookup for this position yields null.
            holder.bindData(this[position]!!)
        }

    }

    class  ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val tvTitle: TextView = itemView.findViewById(R.id.tv_item_bond_trading_rules_title)
        val tvValue:TextView = itemView.findViewById(R.id.tv_item_bond_trading_rules_value)
        fun bindData(item:TradingRulesData) {
            tvTitle.text = item.title
            tvValue.text = item.value
        }
    }

}
