/*
 * Lists BondRankItem entries in a RecyclerView. Each row shows the item's ytm as a colored percent
 * and its name after a currency icon. Tapping a row logs a tracking event and opens the stock
 * detail page for that bond. Rapid repeated taps are ignored.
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
import com.quaroza.kernel.data.quote.BondRankItem
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.quote.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class PopularTreasuryAdapter(val context: Context) : RecyclerArrayAdapter<BondRankItem, PopularTreasuryAdapter.PopularTreasuryHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularTreasuryHolder {
        val itemView = ViewUtil.newInstance(context, parent, R.layout.list_item_popular_treasury)
        return PopularTreasuryHolder(itemView)
    }

    override fun onBindViewHolder(holder: PopularTreasuryHolder, position: Int) {
        holder.bindData(get(position))
    }


    class PopularTreasuryHolder(itemView: View) : SimpleViewHolder(itemView) {
        private val ytm: TextView = itemView.findViewById(R.id.txt_ytm)
        private val name: TextView = itemView.findViewById(R.id.txt_name)

        fun bindData(item: BondRankItem) {
            // ytm is divided by 100 before formatting, so a value of 4.25 becomes 0.0425 and is
            // formatted with 3 digits. The third argument is the raw ytm, or 0.0 when it is null.
            UIUtils.setTextWithColor(ytm, formatPercent(item.ytm?.div(100), 3), item.ytm ?: 0.0)
            UIUtils.setTextBeginWithImageSpan(name, UIUtils.getCurrencyImageRes(item.currency), item.name)
            // The click listener is reset on each bind, so a recycled holder opens its current
            // item.
            itemView.setOnClickListener {
                // isFastClick suppresses repeated taps that arrive too quickly.
                if (!ViewUtil.isFastClick()) {
                    TrackUtils.onActionClick("app财富页-国债专区页", "债券热度榜内容标的", mapOf("track_sign" to "awealth.b15854.c15857.behavior.action", "requirement_id" to "146"))
                    // The contract is given the BOND region name and the BOND sec type value, so
                    // the detail page receives it as a bond.
                    Navigations.startStockDetail(itemView.context, IBContract(item.symbol, item.name, Region.BOND.name, SecType.BOND.value))
                }
            }
        }
    }

}
