/*
 * Shows one row per board fund-flow entry. Each row has the board name, a bar sized against
 * maxValue and a signed, coloured amount. getView creates a row or reuses one and binds it through
 * a ViewHolder kept in the view's tag. Both click interfaces lead to onClick, which opens
 * PackagePlateActivity for the tapped board. Callers set maxValue, period and connectId before
 * rows are bound or clicked.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.widget.AdapterLinearLayout

import com.quaroza.market.R
import com.quaroza.quote.data.BoardFlowConnect
import com.quaroza.quote.ui.stockPackage.activity.PackagePlateActivity
import com.quaroza.stock.ui.adapter.MyArrayAdapter

class FundFlowLayoutAdapter(context: Context, val isInflow: Boolean)
    : MyArrayAdapter<BoardFlowConnect.ItemBean.FundFlowsBean>(context, 0), AdapterLinearLayout.OnItemClickListener, AdapterView.OnItemClickListener {

    var period: String? = null
    var connectId: String? = null

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Bar lengths are percentages of this value: totalChangeShares -250 with maxValue 1000 gives
     * progress 25.
     */
    var maxValue: Long = 1
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        var view = convertView
        if (convertView == null) {
            view = inflater.inflate(R.layout.list_item_market_connect_fund_flow, parent, false)
            // The holder is stored in the tag so a reused convertView skips the findViewById
            // lookups.
            view!!.tag = ViewHolder(view)
        }

        val holder = view!!.tag as ViewHolder
        holder.bind(getItem(position), maxValue)
        return view
    }

    private class ViewHolder(view: View) {
        var boardName: TextView = view.findViewById(R.id.text_board_name)
        var progressBar: ProgressBar = view.findViewById(R.id.progress_bar)
        var flowAmount: TextView = view.findViewById(R.id.text_flow_amount)

        /**
         * The shared row layout also has total-amount and stock-name fields, which this list
         * hides.
         */
        init {
            gone(view.findViewById(R.id.text_total_flow_amount))
            gone(view.findViewById(R.id.text_stock_name))
        }

        fun bind(item: BoardFlowConnect.ItemBean.FundFlowsBean?, maxValue: Long) {

            if (item != null) {
                boardName.text = item.boardName
                if (maxValue > 0) {
                    // Uses the absolute value, so inflows and outflows of the same size draw bars
                    // of equal length; the maxValue check above avoids dividing by zero.
                    val progress = 100 * Math.abs(item.totalChangeShares.toDouble()) / maxValue
                    progressBar.progress = progress.toInt()
                }
                // Positive amounts get the blue bar; zero or negative amounts get the orange one.
                progressBar.progressDrawable = ResourceUtil.getDrawable(if (item.totalChangeShares > 0) R.drawable.progress_bar_horizontal_blue else R.drawable.progress_bar_horizontal_orange)
                flowAmount.text = NumberUtil.doubleToSignedStringWithUnit(item.totalChangeShares.toDouble(), false)
                flowAmount.setTextColor(ColorConfigs.getColor(item.totalChangeShares.toDouble()))
            }
        }
    }

    override fun onClick(v: View, position: Int) {

        val item = getItem(position)
        if (item != null) {
            val intent = Intent(context, PackagePlateActivity::class.java)
            // Passes the region as HK and the inverse of isInflow, along with the current
            // connectId and period.
            PackagePlateActivity.addExtra(intent, item.bkCode, item.boardName, Region.HK, connectId, !isInflow, period)
            context.startActivity(intent)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Clicks from a plain AdapterView take the same path as clicks from AdapterLinearLayout.
        onClick(view, position)
    }
}
