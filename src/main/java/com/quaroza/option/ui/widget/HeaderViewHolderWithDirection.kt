/*
 * Binds an option-chain header row, adding call/put type labels and a strike column whose width
 * depends on the strategy. bindData does nothing for a null line. Otherwise it runs the parent
 * binding and shows the type row only when showType is 0.
 */
package com.quaroza.option.ui.widget

import android.view.View
import android.widget.TextView
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.layoutParamWidth
import base.stock.tools.visibleOrGone
import com.quaroza.kernel.data.quote.OptionChain
import com.quaroza.option.ui.OptionChainDataProvider
import com.quaroza.stockdetail.R.id as ViewIds

class HeaderViewHolderWithDirection(itemView: View) : OptionChainHeaderViewHolder(itemView){
    var optionType: View = itemView.findViewById(ViewIds.layout_option_item_type)
    var callType: TextView = itemView.findViewById(ViewIds.tv_option_type_call)
    var putType: TextView = itemView.findViewById(ViewIds.tv_option_type_put)
    override fun bindData(item: OptionChain.Line?, dataProvider: OptionChainDataProvider, position: Int) {
        if (item != null) {
            super.bindData(item, dataProvider, position)
            optionType.visibleOrGone(dataProvider.showType == 0)
            val showAll = dataProvider.showType == 0
            // The strike column is 98dp for the bullVertical, calendarSpread and diagonalSpread
            // strategies and 54dp for every other strategy.
            strike.layoutParamWidth(if (dataProvider.strategy == "bullVertical" || dataProvider.strategy == "calendarSpread" || dataProvider.strategy == "diagonalSpread") DensityUtil.dp2px(98f) else DensityUtil.dp2px(54f))
        }
    }

}
