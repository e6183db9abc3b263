/*
 * Binds ranked stock items to list rows, with one ViewHolder per row inflated from
 * list_item_hour_trading_layout. onBindViewHolder fetches the item at the position and passes it
 * to ViewHolder.bind. bind fills in the names, region and portfolio icons, prices and change
 * ratio, and sets a tap handler that opens the stock's detail page.
 */
package com.quaroza.quote.ui.stockPackage.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.NumberUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

class HourTradingRankAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, HourTradingRankAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourTradingRankAdapter.ViewHolder {
        val view = ViewUtil.newInstance(parent, R.layout.list_item_hour_trading_layout)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: HourTradingRankAdapter.ViewHolder, position: Int) {
        holder.bind(get(position))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        private val text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        private val hot: ImageView = itemView.findViewById(R.id.image_hot)
        private val region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        private val portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)
        private val hourPriceView: TextView = itemView.findViewById(R.id.text_item_hour_price)
        private val lastPriceView: TextView = itemView.findViewById(R.id.text_item_last_price)
        private val changeRatio: TextView = itemView.findViewById(R.id.text_item_change_ratio)
        private val delay: ImageView = itemView.findViewById(R.id.image_delay)

        /**
         * A null item leaves the row showing whatever it last displayed.
         */
        fun bind(item: MarketDataset.StockItem?) {
            item?.apply {
                // The preference decides which of symbol and nameCN goes on the first line; the
                // other goes on the second.
                text1.text = if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) symbol else nameCN
                text2.text =  if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) nameCN else symbol
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)
                // Inside apply, unqualified names resolve to the item first, so the holder's views
                // are reached through this@ViewHolder and the item's region through this.
                this@ViewHolder.region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(this@ViewHolder.region, this.region)
                this@ViewHolder.portfolio.visibleOrGone(KernelService.getQuoteService().isInPortfolio(symbol))

                hourPriceView.text = portfolioPriceText
                // Prices below 1 use the 4,4 precision arguments and others use 2: 0.5 takes the
                // first branch, 1.0 the second.
                lastPriceView.text = if (rankingClose < 1) NumberUtil.formatPrice(rankingClose, 4, 4) else NumberUtil.formatPrice(rankingClose, 2)

                UIUtils.setTextWithColor(this@ViewHolder.changeRatio, ranking3rdColumnText, rankingValue)

                itemView.setOnClickListener {
                    // Ignores a tap that ViewUtil.isFastClick reports as too quick a repeat.
                    if (ViewUtil.isFastClick()) return@setOnClickListener
                    // Here region is the item's own, because the holder's field is only reached
                    // when qualified.
                    val contract = IBContract(symbol, nameCN, region)
                    Navigations.startStockDetail(itemView.context, contract)
                }
            }
        }
    }
}
