/*
 * Chooses a one-line or two-line row layout for each explanation item from the item's own type
 * field. The alignStart flag given to the adapter is passed unchanged to every holder it creates.
 */
package base.stock.trade.ui.fcn.adapter

import android.view.ViewGroup
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter

class FCNExplanationAdapter(val alignStart: Boolean) : RecyclerArrayAdapter<FCNExplanationListItem, FCNExplanationHolder>() {

    override fun getItemViewType(position: Int): Int {
        // The item's type value becomes the view type, so onCreateViewHolder receives it directly.
        return this[position].type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FCNExplanationHolder {
        return when (viewType) {
            // Only TYPE_SINGLE gets the single-row layout, and any other value, including
            // TYPE_DOUBLE, falls through to the double-row layout.
            TYPE_SINGLE -> FCNExplanationHolder(ViewUtil.newInstance(parent, R.layout.list_item_fcn_explanation_single_row), alignStart)
            else -> FCNExplanationHolder(ViewUtil.newInstance(parent, R.layout.list_item_fcn_explanation_double_row), alignStart)

        }
    }

    override fun onBindViewHolder(holder: FCNExplanationHolder, position: Int) {
        holder.bindData(this[position])
    }

    companion object {
        const val TYPE_SINGLE = 0
        const val TYPE_DOUBLE = 1
    }
}
