/*
 * Binds a global market item, forex or bond yield, to a card that shows the name, price, change
 * and change ratio. The click listener built in init reads the contract stored by bind. It passes
 * the detail screen both the tapped contract and the whole globalItems list given to the
 * constructor, mapped to IBContracts.
 */
package com.quaroza.quote.ui.market.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.softenShadows
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.GlobalItem
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R

class GlobalItemViewHolder(itemView: View, globalItems: List<GlobalItem>?) : RecyclerView.ViewHolder(itemView) {

    private val name: TextView = itemView.findViewById(R.id.text_name)
    private val price: TextView = itemView.findViewById(R.id.text_price)
    private val change: TextView = itemView.findViewById(R.id.text_change)
    private val ratio: TextView = itemView.findViewById(R.id.text_change_ratio)

    private var contract: GlobalItem? = null

    init {
        itemView.findViewById<View>(R.id.layout_card).softenShadows()
        itemView.setOnClickListener {
            val contract = IBContract(this.contract!!.symbol, this.contract!!.nameCN)
            // The security type comes from the symbol suffix alone: a symbol ending in ".BOND"
            // becomes BOND_YIELD, and any other becomes FOREX.
            contract.secType = if (contract.symbol.endsWith(".BOND")) SecType.BOND_YIELD else SecType.FOREX
            val itemContractList = globalItems?.map {
                IBContract(it.symbol, it.nameCN, it.secType, it.secType)
            }
            Navigations.startStockDetail(itemView.context, contract, itemContractList)
        }
    }

    fun bind(contract: GlobalItem?) {
        if (contract == null) {
            return
        }
        this.contract = contract
        name.text = contract.nameCN
        // One color, derived from the absolute change, tints all three numbers, so price, change
        // and ratio always share a color.
        val color = ColorConfigs.getColor(contract.change)
        price.setTextColor(color)
        change.setTextColor(color)
        ratio.setTextColor(color)
        price.text = NumberUtil.formatNumber(contract.latestPrice, contract.maxScale)
        change.text = NumberUtil.formatNumber(contract.change, contract.maxScale)
        ratio.text = NumberUtil.doubleToSignPercentageString(contract.changeRate)

    }

}
