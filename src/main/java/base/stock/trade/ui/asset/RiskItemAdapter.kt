/*
 * Fills a RecyclerView with risk rows, each showing a name and a value plus an optional extra
 * value and an optional warning line. updateItems replaces the whole list and redraws every row.
 * Each row click reports the adapter's tag and the row's key text to the listener.
 */
package base.stock.trade.ui.asset

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.gone
import base.stock.tools.visible
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.viewmodel.AssetDetailModel

class RiskItemAdapter(
        private val context: Context,
        private val tag: String,
        private val listener: AssetDetailModel.ItemClickListener
) : RecyclerView.Adapter<RiskItemAdapter.ViewHolder>() {
    /**
     * Publicly mutable; changes made outside updateItems are not followed by a notify call.
     */
    val items: ArrayList<RiskItem> = ArrayList()

    /**
     * The second parameter receives the view type, which is ignored because every row uses one
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_asset_detail_risk_list_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = items[position]
        viewHolder.bindData(item, listener)
    }

    open inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val key: TextView = itemView.findViewById(R.id.text_asset_detail_key)
        val value: TextView = itemView.findViewById(R.id.text_asset_detail_value)
        private val tvAssetExcessLq: TextView = itemView.findViewById(R.id.text_asset_excess_liquidity)
        private val warning: TextView = itemView.findViewById(R.id.text_asset_detail_risk_warning)
        /**
         * Default colours are captured once per holder so that a recycled row can drop a custom
         * colour left by a previous item when the next item supplies none.
         */
        private val valueDefaultColors = value.textColors
        private val extraValueDefaultColors = tvAssetExcessLq.textColors
        private val warningDefaultColors = warning.textColors
        fun bindData(riskItem: RiskItem, clickListener: AssetDetailModel.ItemClickListener) {
            key.text = riskItem.getName()
            value.text = riskItem.getValue()
            riskItem.getTextColor()?.let { value.setTextColor(it) } ?: value.setTextColor(valueDefaultColors)
            val extraValue = riskItem.getExtraValue()
            // Null or empty extra text hides the view, so a recycled row cannot show stale text.
            if (!extraValue.isNullOrEmpty()) {
                ViewUtil.setTextViewDrawable(tvAssetExcessLq, riskItem.getDrawableStart(), 0)
                tvAssetExcessLq.text = riskItem.getExtraValue()
                riskItem.getExtraValueTextColor()?.let { tvAssetExcessLq.setTextColor(it) }
                    ?: tvAssetExcessLq.setTextColor(extraValueDefaultColors)
                tvAssetExcessLq.visible()
            } else {
                tvAssetExcessLq.gone()
            }
            val warning = riskItem.getWarning()
            if (!warning.isNullOrEmpty()) {
                this.warning.text = riskItem.getWarning()
                riskItem.getWarningColor()?.let { this.warning.setTextColor(it) }
                    ?: this.warning.setTextColor(warningDefaultColors)
                this.warning.visible()
            } else {
                this.warning.gone()
            }
            // key.text is read when the click happens, so it reflects the name set in this bind.
            itemView.setOnClickListener { clickListener.onClickItem(tag, key.text.toString()) }
        }
    }

    fun updateItems(list: List<RiskItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
