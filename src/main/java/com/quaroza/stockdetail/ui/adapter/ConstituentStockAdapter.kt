/*
 * RecyclerView adapter for constituent stocks, with two row layouts chosen by `showContribution`.
 * The flag is read when holders are created (layout and contribution lookup) and again on each
 * bind (visibility and text). Set it before the list creates holders so layout and binding agree.
 * Tapping a row opens stock detail for that item.
 */
package com.quaroza.stockdetail.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.contract.Contract
import base.stock.tools.NumberUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.quote.model.PortfolioModel
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class ConstituentStockAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, ConstituentStockAdapter.ViewHolder>() {

    /**
     * Decides both the row layout and whether the contribution column is found and filled.
     */
    private var showContribution: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // `viewType` is ignored; every holder uses the layout for the current flag.
        return if (showContribution) {
            val view = ViewUtil.newInstance(parent, R.layout.item_index_constitunet_stock_layout)
            ViewHolder(view)
        } else {
            val view = ViewUtil.newInstance(parent, R.layout.item_constitunet_stock_layout)
            ViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // `bind` accepts null and then leaves the row unchanged.
        holder.bind(get(position))
    }

    fun setContract(contract: Contract?) {

    }

    fun setShowContribution(show: Boolean) {
        this.showContribution = show
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.text_item_name)
        var symbol: TextView = itemView.findViewById(R.id.text_item_symbol)
        var priceView: TextView = itemView.findViewById(R.id.text_item_price)
        /**
         * Looked up only when the flag is on at construction, otherwise it stays null.
         */
        var contribution: TextView? = null
        var changeRatio: TextView = itemView.findViewById(R.id.text_item_change_ratio)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        init {
            if (showContribution) {
                contribution = itemView.findViewById(R.id.text_item_contribution)
            }
        }

        fun bind(item: MarketDataset.StockItem?) {
            item?.let {
                name.text = it.firstLineInfo
                symbol.text = it.secondLineInfo
                // The portfolio marker shows only when the item's key is in the portfolio.
                portfolio.visibleOrGone(PortfolioModel.isInPortfolio(it.key))
                region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(region, it.region)
                priceView.text = NumberUtil.formatPrice(it.latestPrice, it.region)
                changeRatio.text = it.changeRatioString
                changeRatio.setTextColor(it.changeColor)
                // Hides the contribution view whenever the flag is off.
                ViewUtil.setVisibleOrGone(contribution, showContribution)
                if (showContribution) {
                    contribution?.text = it.contributionString
                }
                // A fresh listener is set on each bind, so a recycled row opens its current item.
                itemView.setOnClickListener {
                    // Repeated rapid taps are ignored.
                    if (ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    val contract = IBContract(item.symbol, item.nameCN, item.region)
                    IQuoteNavigations.startStockDetail(itemView.context, contract)
                }
            }
        }
    }
}
