/*
 * Shows per-currency cash and contra balances in a sectioned list, with one header row above the
 * data rows. setDatas filters the incoming list into the single section and refreshes the whole
 * list. onCreateViewHolder picks a header or row layout by view type, and ViewHolder.render fills
 * a row from the section's entry at its position. Each of the three amounts is drawn the same way:
 * negative values are wrapped in parentheses and tinted with the colorB7 theme color, and others
 * use colorB1.
 */
package base.stock.trade.ui.asset

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.tiger.trade.data.omnibus.AssetsByCurrency
import base.stock.tools.ResourceUtil
import base.stock.tools.formatFloor
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.stock.ui.recyclerview.section.BaseSectionAdapter
import com.quaroza.stock.ui.recyclerview.section.HeaderFooterSimpleSection

/**
 * The single section has an empty title, uses VIEW_TYPE for rows and VIEW_TYPE_HEADER for its
 * header, and gives its footer the base adapter's unknown type.
 */
class CashBalanceAdapterContra : BaseSectionAdapter<HeaderFooterSimpleSection<AssetsByCurrency>>(
    HeaderFooterSimpleSection<AssetsByCurrency>("", VIEW_TYPE, VIEW_TYPE_HEADER, BaseSectionAdapter.VIEW_TYPE_UNKNOWN)
) {
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE = 2
    }

    /**
     * A null list leaves the section's data null. For example, a currency with cashBalance 0.0,
     * offsetAmount 0.0 and outstandingAmount 12.5 is kept, while one with cashBalance 0.0 and no
     * contra info is dropped.
     */
    fun setDatas(datas: List<AssetsByCurrency>?) {
        // Keep currencies that have a cash balance or a non-zero contra amount
        section.datas = (
            datas?.filter {
                it.cashBalance != 0.0
                        || it.contraAssetInfo?.let {
                    it.offsetAmount != 0.0
                            || it.outstandingAmount != 0.0
                } == true
            }
        )
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSectionViewHolder {
        // Any other view type, such as the footer's, is handed to the base adapter.
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = ViewUtil.newInstance(parent, R.layout.layout_asset_detail_cash_item_contra_header)
                BaseSectionViewHolder(view)
            }
            VIEW_TYPE -> {
                val view = ViewUtil.newInstance(parent, R.layout.layout_asset_detail_cash_item_contra)
                ViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class ViewHolder : BaseSectionViewHolder {

        val vCurrency: TextView = itemView.findViewById(R.id.currency)
        val vSettled: TextView = itemView.findViewById(R.id.settled)
        val vUnsettled: TextView = itemView.findViewById(R.id.unsettled)
        val vNet: TextView = itemView.findViewById(R.id.net)

        constructor(itemView: View) : super(itemView)

        override fun render(section: BaseSection?, sectionPosition: Int, position: Int) {
            super.render(section, sectionPosition, position)
            // If the section is not a HeaderFooterSimpleSection or the entry is null, rendering
            // stops after the base render and the row keeps its previous texts.
            val data = (section as? HeaderFooterSimpleSection<*>)?.getData(sectionPosition) as AssetsByCurrency?
                ?: return

            vCurrency.text = data.currency

            val colorError = ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB7)
            val colorNormal = ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorB1)
            // Missing contra info gives NaN, and since NaN < 0 is false, it takes the non-negative
            // branch with the normal color.
            val settledAmount = data.contraAssetInfo?.offsetAmount ?: Double.NaN
            if (settledAmount < 0) {
                vSettled.text = "(${formatFloor(settledAmount)})"
                vSettled.setTextColor(colorError)
            } else {
                vSettled.text = formatFloor(settledAmount)
                vSettled.setTextColor(colorNormal)
            }

            val unsettledAmount = data.contraAssetInfo?.outstandingAmount ?: Double.NaN
            if (unsettledAmount < 0) {
                vUnsettled.text = "(${formatFloor(unsettledAmount)})"
                vUnsettled.setTextColor(colorError)
            } else {
                vUnsettled.text = formatFloor(unsettledAmount)
                vUnsettled.setTextColor(colorNormal)
            }

            if (data.cashBalance < 0) {
                vNet.text = "(${formatFloor(data.cashBalance)})"
                vNet.setTextColor(colorError)
            } else {
                vNet.text = formatFloor(data.cashBalance)
                vNet.setTextColor(colorNormal)
            }
        }
    }
}
