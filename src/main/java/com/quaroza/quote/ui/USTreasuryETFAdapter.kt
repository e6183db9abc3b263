/*
 * A RecyclerView adapter for a ranked list of treasury ETFs, one EtfRankingItem per row. Each bind
 * builds an IBContract from the symbol and name. That contract supplies both text lines, and the
 * click handler captures the same object, so a tap opens the contract the row displays. The row
 * also shows a region icon taken from the market, the latest price and a change percentage
 * coloured from its formatted text. Repeated fast taps are ignored; any other tap is tracked and
 * then opens the detail page through IQuoteNavigations.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.quote.data.EtfRankingItem
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class USTreasuryETFAdapter(val context: Context) : RecyclerArrayAdapter<EtfRankingItem, USTreasuryETFAdapter.USTreasuryETFHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): USTreasuryETFHolder {
        // Rows are inflated with the Context passed to the adapter's constructor.
        return USTreasuryETFHolder(ViewUtil.newInstance(context, parent, R.layout.list_item_us_treasury_etf))
    }

    override fun onBindViewHolder(holder: USTreasuryETFHolder, position: Int) {
        holder.bindData(get(position))
    }

    class USTreasuryETFHolder(itemView: View) : SimpleViewHolder(itemView) {

        private val line1 = itemView.findViewById<TextView>(R.id.txt_line1)
        private val line2 = itemView.findViewById<TextView>(R.id.txt_line2)
        private val price = itemView.findViewById<TextView>(R.id.txt_price)
        private val chg = itemView.findViewById<TextView>(R.id.txt_chg)

        fun bindData(item: EtfRankingItem) {
            val contract = IBContract(item.symbol, item.name)
            line1.text = contract.firstLineInfo
            line2.text = contract.secondLineInfo
            // Only the left drawable is set; passing 0 for the other sides leaves them empty.
            line2.setCompoundDrawablesWithIntrinsicBounds(UIUtils.getRegionImageRes(Region.fromString(item.market)), 0, 0, 0)
            price.text = item.latestPrice.toString()
            // The market is compared without regard to case, so "US" and "us" both get the 2-digit
            // format, and any other market, such as "HK", gets 3.
            if(item.market.equals("us",ignoreCase = true)){
               price.text =  NumberUtil.formatNumber(item.latestPrice, 2)
            }else{
                price.text =  NumberUtil.formatNumber(item.latestPrice, 3)
            }
            // The change rate is formatted as a percentage, with 2 passed as the precision
            // argument.
            chg.text = NumberUtil.doubleToPercentageString(item.changeRate, 2)
            // The colour is chosen from the formatted percentage string, not from the numeric
            // changeRate.
            UIUtils.setTextColorByChange(chg, chg.text.toString())

            itemView.setOnClickListener {
                if(!ViewUtil.isFastClick()){
                    TrackUtils.onActionClick("app财富页-国债专区页","国债ETF内容标的",
                        mapOf("track_sign" to "awealth.b15854.c15858.behavior.action",
                            "requirement_id" to "146"))
                    // The contract here is the one built at bind time for this item.
                    IQuoteNavigations.startStockDetail(itemView.context, contract)
                }

            }
        }

    }
}
