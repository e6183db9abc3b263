/*
 * Shows a bond trading-rules screen made of three vertical lists: fixed rule rows, fee rows and a
 * list of market-history dates. onCreate sets the layout, gives each RecyclerView its adapter and
 * a linear layout manager, then initUI fills the two static lists from string resources and
 * subscribes to the view model's bondMarketHistory. The date list is filled only through that
 * subscription, and each loadDataOnResume asks the view model for the history again, so the dates
 * refresh whenever the screen resumes. Rule and fee rows share one row class and view holder,
 * while dates use their own adapter of plain strings.
 */
package com.quaroza.stockdetail.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import com.quaroza.quote.viewmodel.BondTradingRulesViewModel
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.R.id as ResourceIds

class BondTradingRulesActivity : BaseStockActivity() {

    /**
     * The three lists are looked up lazily by id, so they must not be read before setContentView
     * in onCreate has set the layout that contains them.
     */
    private val rvRules by lazyFind<RecyclerView>(this, ResourceIds.rv_bond_trading_rules)
    private val rvFees by lazyFind<RecyclerView>(this, ResourceIds.rv_bond_trading_rules_fee)
    private val rvDates by lazyFind<RecyclerView>(this, ResourceIds.rv_bond_trading_rules_date)

    /**
     * rulesAdapter and feesAdapter are two instances of the same class, each holding its own list,
     * so filling one never changes the other.
     */
    private val rulesAdapter = TradingRulesAdapter()
    private val feesAdapter = TradingRulesAdapter()
    private val datesAdapter = HistoryAdapter()

    /**
     * viewModels scopes the view model to this activity, so the history it holds survives
     * configuration changes while the activity's views are rebuilt.
     */
    private val viewModel by viewModels<BondTradingRulesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bond_trading_rules)
        setBackEnabled(true)
        setTitle(R.string.mobile_comm_common_trading_rules2)
        rvRules.adapter = rulesAdapter
        rvRules.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvFees.adapter = feesAdapter
        rvFees.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvDates.adapter = datesAdapter
        rvDates.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // initUI runs only after every adapter is attached, so its data and notify calls reach
        // lists that are already bound to their RecyclerViews.
        initUI()
    }

    /**
     * Each row pairs a shared title string with a bond-specific subtitle, and the order of the add
     * calls is the order on screen: seven rule rows, then seven fee rows.
     */
    private fun initUI() {
        val rulesData = mutableListOf<TradingRulesData>()
        val order_route = ResourceUtil.getString(R.string.mobile_comm_common_trading_hours2)
        val order_route_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_trading_hours2_bond)
        rulesData.add(TradingRulesData(order_route, order_route_subtitle))
        val min_increment = ResourceUtil.getString(R.string.mobile_comm_common_min_purchase)
        val min_increment_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_min_purchase_bond)
        rulesData.add(TradingRulesData(min_increment, min_increment_subtitle))
        val order_type = ResourceUtil.getString(R.string.mobile_comm_common_order_type)
        val order_type_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_order_type_bond)
        rulesData.add(TradingRulesData(order_type, order_type_subtitle))
        val time_in_force = ResourceUtil.getString(R.string.mobile_comm_common_time_in_force)
        val time_in_force_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_time_in_force_bond)
        rulesData.add(TradingRulesData(time_in_force, time_in_force_subtitle))
        val buy_power = ResourceUtil.getString(R.string.mobile_comm_common_buying_power)
        val buy_power_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_buying_power_bond)
        rulesData.add(TradingRulesData(buy_power, buy_power_subtitle))
        val buy_rules = ResourceUtil.getString(R.string.mobile_comm_common_buying_rules)
        val buy_rules_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_buying_rules_bond)
        rulesData.add(TradingRulesData(buy_rules, buy_rules_subtitle))
        val sell_rules = ResourceUtil.getString(R.string.mobile_comm_common_selling_rules)
        val sell_rules_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_selling_rules_bond)
        rulesData.add(TradingRulesData(sell_rules, sell_rules_subtitle))
        rulesAdapter.setData(rulesData)
        // The full-list notify makes the RecyclerView redraw all seven rule rows from the data
        // just handed to the adapter.
        rulesAdapter.notifyDataSetChanged()

        val feesData = mutableListOf<TradingRulesData>()
        // The TBAU licence or the AUS region uses the *_tbau fee texts
        val show_cost = Volatiles.getLicenseOrHint() == "TBAU" || Volatiles.getRegion() == "AUS"
        // Only the subtitle differs between the branches; the title is the same commission string,
        // so the row stays first in the fee list either way.
        if (show_cost) {
            val commission = ResourceUtil.getString(R.string.mobile_comm_common_commission)
            val commission_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_commission_bond_tbau)
            feesData.add(TradingRulesData(commission, commission_subtitle))
        } else {
            val commission = ResourceUtil.getString(R.string.mobile_comm_common_commission)
            val commission_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_commission_bond)
            feesData.add(TradingRulesData(commission, commission_subtitle))
        }
        val platform_usage_fee = ResourceUtil.getString(R.string.mobile_comm_common_platform_usage_fee)
        val platform_usage_fee_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_platform_usage_fee_bond)
        feesData.add(TradingRulesData(platform_usage_fee, platform_usage_fee_subtitle))
        val finra_fee = ResourceUtil.getString(R.string.mobile_comm_common_finra_fee)
        val finra_fee_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_finra_fee_bond)
        feesData.add(TradingRulesData(finra_fee, finra_fee_subtitle))
        // Reusing the same flag keeps the custodial row on the same text variant as the commission
        // row above it.
        if (show_cost) {
            val custodial_fee = ResourceUtil.getString(R.string.mobile_comm_common_custodial_fee)
            val custodial_fee_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_custodial_fee_bond_tbau)
            feesData.add(TradingRulesData(custodial_fee, custodial_fee_subtitle))
        } else {
            val custodial_fee = ResourceUtil.getString(R.string.mobile_comm_common_custodial_fee)
            val custodial_fee_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_custodial_fee_bond)
            feesData.add(TradingRulesData(custodial_fee, custodial_fee_subtitle))
        }
        val dividend_fee = ResourceUtil.getString(R.string.mobile_comm_common_dividend_processing_fee)
        val dividend_fee_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_dividend_processing_fee_bond)
        feesData.add(TradingRulesData(dividend_fee, dividend_fee_subtitle))
        val maturity_redemption_fee = ResourceUtil.getString(R.string.mobile_comm_common_maturity_redemption_fee)
        val maturity_redemption_fee_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_maturity_redemption_fee_bond)
        feesData.add(TradingRulesData(maturity_redemption_fee, maturity_redemption_fee_subtitle))
        val bond_transfer_fee = ResourceUtil.getString(R.string.mobile_comm_common_transfer_fee)
        val bond_transfer_fee_subtitle = ResourceUtil.getString(R.string.mobile_comm_common_transfer_fee_bond)
        feesData.add(TradingRulesData(bond_transfer_fee, bond_transfer_fee_subtitle))
        feesAdapter.setData(feesData)
        feesAdapter.notifyDataSetChanged()

        // Registered once with the activity as lifecycle owner, the observer is only called while
        // the activity is at least started and is removed when it is destroyed. Each emission
        // clears the list before adding the new items, so repeated requests on every resume
        // replace the dates instead of appending duplicates.
        viewModel.bondMarketHistory.observe(this) {
            datesAdapter.data.clear()
            datesAdapter.data.addAll(it)
            datesAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The request returns nothing here; its result reaches the date list only through the observer
     * set up in initUI.
     */
    override fun loadDataOnResume() {
        super.loadDataOnResume()
        viewModel.requestBondMarketHistory()
    }

    /**
     * One row of the rules or fees list: a heading and its explanatory text, both read from string
     * resources.
     */
    data class TradingRulesData(val title: String, val value: String)

    /**
     * Inflates list_item_bond_trading_rules for each row and binds the item at the given position
     * through ViewHolder.
     */
    inner class TradingRulesAdapter : RecyclerArrayAdapter<TradingRulesData, ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_bond_trading_rules)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindData(get(position))
        }
    }

    /**
     * The two TextViews are looked up once when the holder is created, so rebinding a recycled row
     * while scrolling only sets text.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTitle = itemView.findViewById<TextView>(ResourceIds.tv_item_bond_trading_rules_title)
        val tvValue = itemView.findViewById<TextView>(ResourceIds.tv_item_bond_trading_rules_value)

        fun bindData(data: TradingRulesData) {
            tvTitle.text = data.title
            tvValue.text = data.value
        }
    }

    /**
     * Same pattern as the rules adapter for the date list; each item is a ready-made string shown
     * exactly as the view model supplies it.
     */
    inner class HistoryAdapter : RecyclerArrayAdapter<String, HistoryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
            val view = ViewUtil.newInstance(parent, R.layout.list_item_bond_market_history)
            return HistoryViewHolder(view)
        }

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            holder.bindData(get(position))
        }
    }

    /**
     * A single TextView per row holds one history date.
     */
    class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate = itemView.findViewById<TextView>(ResourceIds.tv_bond_market_history)

        fun bindData(date: String) {
            tvDate.text = date
        }
    }

}
