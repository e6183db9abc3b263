/*
 * Binds one index ETF entry to a list row. bind stores the EtfIndice, fills the name, ETF name and
 * signed change ratio, then picks a rise or fall background. The click listener set once in init
 * reads the stored entry, so bind must run before a tap. A tap opens the stock detail for the ETF
 * symbol and logs a tracking event.
 */
package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.quote.data.EtfIndice

class ETFMallIndiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context: Context = itemView.context

    private val name: TextView = itemView.findViewById(R.id.text_name)
    private val symbol: TextView = itemView.findViewById(R.id.text_symbol)
    private val ratio: TextView = itemView.findViewById(R.id.text_change_ratio)

    /**
     * Set by bind and read by the click listener; stays null until the first non-null bind.
     */
    private var contract: EtfIndice? = null

    init {
        itemView.setOnClickListener {
            IBContract(contract!!.etfSymbol, "").let {
                Navigations.startStockDetail(itemView.context, it)
            }
            TrackUtils.onActionClick("HK首页", "指数ETF内容点击")
        }
    }

    /**
     * Maps direction to a background under the user's color preference. With redDown false a rise
     * gets the red selector, with it true the green one, and a fall gets the other.
     */
    private fun getBgResId(isRise: Boolean): Int {
        val redDown: Boolean = KernelPrefs.isRedDown()
        return if (isRise) {
            if (redDown) R.drawable.selector_item_round_rect_green else R.drawable.selector_item_round_rect_red
        } else {
            if (redDown) R.drawable.selector_item_round_rect_red else R.drawable.selector_item_round_rect_green
        }
    }

    fun bind(contract: EtfIndice?) {
        if (contract == null) {
            return
        }
        this.contract = contract
        name.text = contract.name
        symbol.text = contract.etfName
        ratio.text = NumberUtil.doubleToSignPercentageString(contract.etfChangeRate)
        ratio.setTextColor(ColorConfigs.getColor(contract.etfChangeRate))
        // A change of exactly 0 counts as not rising, so it gets the fall background.
        val bgResId = getBgResId(contract.etfChangeRate > 0)
        itemView.setBackgroundResource(bgResId)

    }

}
