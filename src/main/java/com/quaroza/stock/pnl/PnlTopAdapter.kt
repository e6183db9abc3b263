/*
 * Shows one row per PnlAnalysisData.Item, with a type or region icon beside the name, plus the
 * realized profit-and-loss and the currency. Tapping a row opens the profit-and-loss detail for
 * that item's contract. isShare only chooses between the two row layouts, and segType is fixed for
 * the whole adapter and affects only the icon.
 */
package com.quaroza.stock.pnl

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.SegType
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.stock.navigation.IPNLNavigations
import com.quaroza.stock.ui.adapter.AdvancedBaseAdapter
import com.quaroza.stock.utils.UIUtils

class PnlTopAdapter(private val segType: SegType, private val isShare: Boolean = false):
    AdvancedBaseAdapter<PnlAnalysisData.Item, PnlTopAdapter.TopViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): TopViewHolder {
        val view = ViewUtil.newInstance(parent,
                if (isShare) R.layout.list_item_account_analysis_share
                else R.layout.list_item_account_analysis
        )
        return TopViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopViewHolder?, position: Int) {
        holder?.bindData(getData(position))
    }

    inner class TopViewHolder(itemView: View) : AdvancedBaseAdapter.BaseViewHolder(itemView) {
        /**
         * Stores the item from the last bindData call, so that onClick can reach the contract of
         * the row currently shown.
         */
        private var data: PnlAnalysisData.Item? = null
        private val vName: TextView = itemView.findViewById(R.id.stock_name)
        private val vProfit: TextView = itemView.findViewById(R.id.stock_profit)
        private val vCurrency: TextView = itemView.findViewById(R.id.stock_currency)

        init {
            // The holder handles its own clicks through the onClick override below.
            itemView.setOnClickListener(this)
        }

        fun bindData(rankingItem: PnlAnalysisData.Item?) {
            data = rankingItem
            rankingItem?.let {
                vName.text = it.nameCNText
                // A null secType is passed as an empty string, and the icon is then chosen by
                // segType or by region.
                ViewUtil.setTextViewDrawable(vName, getRegionIcon(it, segType, it.secType ?: ""), 0)
                vProfit.text = NumberUtil.formatNumber(it.realizedPnl, true)
                // The text colour is taken from ColorConfigs using the realizedPnl value.
                vProfit.setTextColor(ColorConfigs.getColor(it.realizedPnl))
                vCurrency.text = it.currency
            }
        }

        private fun getRegionIcon(item: PnlAnalysisData.Item?, segType: SegType?, secType: String): Int {
            // Segment flags come before the security type, checked in the order isFut, isDigi,
            // then bond secType, with the region icon used otherwise. For example, a bond item in
            // a segment whose isFut is true gets the futures icon.
            return when{
                segType?.isFut == true -> R.drawable.ic_region_future
                segType?.isDigi == true -> R.drawable.ic_region_digiccy
                SecType.isBond(secType) -> R.drawable.ic_region_bd
                else -> getRegionIcon(item)
            }
        }

        fun getRegionIcon(item: PnlAnalysisData.Item?): Int {
            return UIUtils.getRegionImageRes(item?.region)
        }


        override fun onClick(v: View?) {
            super.onClick(v)
            // Nothing opens when no item is bound or the item has no contract.
            data?.contract?.let {
                IPNLNavigations.startPnlDetail(context, it)
            }
        }

    }

}
