/*
 * Binds each PnlAnalysisData.WinRatio.Wrapper to a row made of a coloured CircleDotView and a name
 * label. The isShare flag only chooses which row layout is inflated.
 */
package com.quaroza.stock.pnl

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tiger.trade.data.PnlAnalysisData
import base.stock.tools.view.ViewUtil

import com.quaroza.stock.ui.adapter.AdvancedBaseAdapter
import com.quaroza.stock.ui.widget.CircleDotView

class PnlTradeCountAdapter(private val isShare: Boolean = false): AdvancedBaseAdapter<PnlAnalysisData.WinRatio.Wrapper, PnlTradeCountAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = ViewUtil.newInstance(parent,
                if (isShare) R.layout.list_item_pnl_trade_count_share
                else R.layout.list_item_pnl_trade_count
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        holder?.bindData(getData(position))
    }

    inner class ViewHolder(itemView: View) : AdvancedBaseAdapter.BaseViewHolder(itemView) {
        private val vIndicator: CircleDotView = itemView.findViewById(R.id.indicator)
        private val vText: TextView = itemView.findViewById(R.id.text)
        fun bindData(data: PnlAnalysisData.WinRatio.Wrapper?) {
            // A null wrapper leaves the recycled row showing whatever it was bound to before. A
            // null name is shown as empty text.
            data?.let {
                vIndicator.setColor(it.color)
                vText.text = it.name ?: ""
            }
        }
    }

}
