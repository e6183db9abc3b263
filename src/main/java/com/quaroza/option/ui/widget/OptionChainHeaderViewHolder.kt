/*
 * Binds the strike column of an option chain row: it shows the strike text, an icon for old option
 * data, and a shadow while the list can scroll sideways. For complex strategies it also makes the
 * strike clickable, which selects the row's merged contract.
 */
package com.quaroza.option.ui.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.contract.Contract
import base.stock.data.contract.OptRight
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.kernel.data.quote.OptionChainSelectedData
import com.quaroza.kernel.data.quote.OptionChains
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.quote.QuotePrefs
import com.quaroza.stockdetail.R

open class OptionChainHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var strike: TextView = itemView.findViewById(R.id.text_option_item_strike)
    var strikeIcon: View = itemView.findViewById(R.id.tag_option_item_old_data)
    var shadow: ImageView = itemView.findViewById(R.id.shadow)

    open fun bindData(item: OptionChain.Line?, dataProvider: OptionChainDataProvider, position: Int) {
        item?.let {
            // The listener is cleared first because holders are reused; only the complex-style
            // branch below sets a new one, so every other row ends up with a strike that is not
            // clickable.
            strike.setOnClickListener(null)
            if (OptionChains.ItemStyleType.getStyleType(dataProvider.iBContract as Contract, dataProvider.strategy) == OptionChains.ItemStyleType.COMPLEX) {
                item.merge?.let { itemMerge ->
                    val keyCall = itemMerge.getOptionComlpexChainKey(itemMerge, dataProvider.selectedDate, OptRight.MERGE)
                    // The same MERGE key is stored on the merged contract and passed with the
                    // selection on click.
                    itemMerge.complexKey = keyCall
                    strike.setOnClickListener {
                        dataProvider.updateSelectedOptionChainData(keyCall, OptionChainSelectedData(itemMerge, position))
                        dataProvider.onClickItem(item, OptRight.MERGE)
                    }
                }
            }
            strike.text = it.strike
            // The icon stays hidden whenever the preference to hide old option chain data is on,
            // even for old data.
            strikeIcon.visibleOrGone(it.isOldOptionData && !QuotePrefs.isOldOptionChainHide())
        }
        // This runs even when item is null, so the shadow follows the scroll state on empty rows
        // too.
        shadow.visibleOrGone(dataProvider.canScrollHorizontal())
    }
}
