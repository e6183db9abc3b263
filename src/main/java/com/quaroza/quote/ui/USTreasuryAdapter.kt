/*
 * A RecyclerView adapter for a ranked list of treasury bonds, one WealthBondRankItem per row. Each
 * row shows the tenor text, the yield as a coloured percentage, and the bond name with a currency
 * icon in front. A tap is ignored when ViewUtil.isFastClick reports a repeated click. Otherwise it
 * logs a tracking event and opens the bond's detail page, using an IBContract built from the
 * item's symbol and name with the BOND region and security type.
 */
package com.quaroza.quote.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.Region
import base.stock.data.contract.SecType
import base.stock.tools.formatPercent
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.WealthBondRankItem
import com.quaroza.kernel.data.quote.getTenorString
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class USTreasuryAdapter(val context: Context) : RecyclerArrayAdapter<WealthBondRankItem, USTreasuryAdapter.USTreasuryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): USTreasuryHolder {
        // Rows are inflated with the Context passed to the adapter's constructor, not the
        // parent's.
        return USTreasuryHolder(ViewUtil.newInstance(context, parent, R.layout.list_item_us_treasury))
    }

    override fun onBindViewHolder(holder: USTreasuryHolder, position: Int) {
        holder.bindData(get(position))
    }

    class USTreasuryHolder(itemView: View) : SimpleViewHolder(itemView) {

        private val tenor = itemView.findViewById<TextView>(R.id.txt_tenor)
        private val ytm = itemView.findViewById<TextView>(R.id.txt_ytm)
        private val name = itemView.findViewById<TextView>(R.id.txt_name)

        /**
         * A null ytm is passed to formatPercent as null, and the colour value then falls back to
         * 0.0.
         */
        fun bindData(item: WealthBondRankItem) {
            // getTenorString turns the raw tenor field into the displayed text.
            tenor.text = getTenorString(item.tenor)
            // ytm 为百分数，需除以 100 再格式化
            UIUtils.setTextWithColor(ytm, formatPercent(item.ytm?.div(100.0), 3), item.ytm ?: 0.0)
            // simpleName and expireDate are joined with no separator, and the currency icon is
            // placed as an image span at the start.
            UIUtils.setTextBeginWithImageSpan(name, UIUtils.getCurrencyImageRes(item.currency), item.simpleName + item.expireDate)

            // The listener is replaced on each bind, so a recycled row opens the bond it is
            // showing now.
            itemView.setOnClickListener {
                if(!ViewUtil.isFastClick()){
                    // The tracking parameters are fixed strings and are the same for every bond
                    // row.
                    TrackUtils.onActionClick("app财富页-国债专区页","国债榜单内容标的",
                        mapOf("track_sign" to "awealth.b15854.c15856.behavior.action",
                            "requirement_id" to "146"))
                    //点击的是国债的卡片，直接跳转国债详情
                    Navigations.startStockDetail(itemView.context,
                        IBContract(item.symbol, item.name, Region.BOND.name,
                            SecType.BOND.value))
                }

            }
        }

    }
}
