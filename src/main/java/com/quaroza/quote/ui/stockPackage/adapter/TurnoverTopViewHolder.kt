/*
 * Binds one entry of a turnover top-ten list to a row showing name, symbol, buy, sell and total
 * turnover, and rank, and opens the stock detail screen when the row is tapped.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.data.Region
import base.stock.tools.NumberUtil
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.market.R
import com.quaroza.quote.data.MarketConnectTurnOverTop10
import com.quaroza.stock.utils.UIUtils

class TurnoverTopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var inPortfolio: ImageView = view.findViewById(R.id.image_in_portfolio)
        var region: ImageView = view.findViewById(R.id.image_stock_market_region)
        var name: TextView = view.findViewById(R.id.text_name)
        var code: TextView = view.findViewById(R.id.text_code)
        var buy: TextView = view.findViewById(R.id.text_buy)
        var sell: TextView = view.findViewById(R.id.text_sell)
        var total: TextView = view.findViewById(R.id.text_total)
        var rank: TextView = view.findViewById(R.id.text_rank)
        fun bind(item: MarketConnectTurnOverTop10.ItemBean.ItemsBean?) {
            // A null item leaves the row untouched, so a recycled holder keeps the previous item's
            // text and click listener.
            if (item != null) {
                itemView.setOnClickListener { Navigations.startStockDetail(itemView.context, IBContract(item.symbol, item.name)) }
                // The in-portfolio mark is looked up from the quote service on every bind, and the
                // region is derived from the symbol alone.
                ViewUtil.setVisibleOrGone(inPortfolio, KernelService.getQuoteService().isInPortfolio(item.symbol))
                UIUtils.setRegionIcon(region, Region.getRegionBySymbol(item.symbol))
                name.text = item.name
                code.text = item.symbol
                // Turnover amounts are shown with a unit suffix by NumberUtil, and the rank is
                // shown as a formatted integer.
                buy.text = NumberUtil.doubleBigToStringWithUnit(item.buyTurnover, false)
                sell.text = NumberUtil.doubleBigToStringWithUnit(item.sellTurnover, false)
                total.text = NumberUtil.doubleBigToStringWithUnit(item.totalTurnover, false)
                rank.text = NumberUtil.formatInteger(item.rankCount, false)
            }

        }

    }
