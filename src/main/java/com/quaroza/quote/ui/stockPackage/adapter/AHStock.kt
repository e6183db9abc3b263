/*
 * Lists Hong Kong stock items in a four-column row layout. HKAHStockAdapter creates and binds
 * ViewHolders but pins no sections. Each ViewHolder looks up its views once when it is created.
 * bind then fills the region icon, the portfolio marker and two info lines. It also sets the
 * item's price and change, shown only for HK level-2 accounts, and the price and change of
 * getAItem() when that exists. The premium ratio is set when it is non-empty. Tapping a row opens
 * stock detail.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class AHStock {
    class HKAHStockAdapter : RecyclerArrayAdapter<MarketDataset.StockItem?, ViewHolder>(),
        PinnedSectionRecyclerView.Adapter {
        /**
         * This returns false for every position, so no row is ever treated as a pinned header.
         */
        override fun isPinnedSectionItem(position: Int): Boolean {
            return false
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ViewUtil.newInstance(
                    parent,
                    R.layout.list_item_market_4_columns
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // get(position) may be null, and bind then returns without changing the row.
            holder.bind(get(position))
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var region: ImageView
        var portfolio: ImageView
        var text1: TextView
        var text2: TextView
        var text3: TextView
        var text4: TextView
        var text5: TextView
        var text6: TextView
        var text7: TextView

        init {
            region = itemView.findViewById(R.id.image_stock_market_region)
            portfolio = itemView.findViewById<ImageView>(R.id.image_in_portfolio)
            text1 = itemView.findViewById<TextView>(R.id.text_item_market_1)
            text2 = itemView.findViewById<TextView>(R.id.text_item_market_2)
            text3 = itemView.findViewById<TextView>(R.id.text_item_market_3)
            text4 = itemView.findViewById<TextView>(R.id.text_item_market_4)
            text5 = itemView.findViewById<TextView>(R.id.text_item_market_5)
            text6 = itemView.findViewById<TextView>(R.id.text_item_market_6)
            text7 = itemView.findViewById<TextView>(R.id.text_item_market_7)
        }

        fun bind(item: MarketDataset.StockItem?) {
            if (item == null) {
                return
            }
            region.visibility = View.VISIBLE
            UIUtils.setRegionIcon(region, item.region)
            // A stock outside the portfolio gets an invisible marker rather than a gone one, so
            // the row layout keeps its space.
            ViewUtil.setVisibleOrInvisible(
                portfolio,
                KernelService.getQuoteService().isInPortfolio(item.key)
            )
            text1.text = item.firstLineInfo
            text2.text = item.secondLineInfo
            // Only visibility depends on the level-2 check. The text is still set below, so hidden
            // columns already hold current values.
            if (AccountKernelModel.isHkQuoteLv2()) {
                ViewUtil.showViews(text3, text4)
            } else {
                ViewUtil.hideViews(text3, text4)
            }
            // text3 holds the portfolio price text, and text4 holds the change ratio coloured with
            // the item's change colour.
            text3.text = item.portfolioPriceText
            text4.text = item.changeRatioString
            text4.setTextColor(item.changeColor)
            // The second price/change pair is filled only when getAItem() returns an item. Its
            // change colour comes from that item, not from the row's stock.
            if (item.getAItem() != null) {
                text5.text = item.getAItem().getPortfolioPriceText()
                text6.text = item.getAItem().getChangeRatioString()
                text6.setTextColor(item.getAItem().getChangeColor())
            }
            // The premium ratio is written only when it has text.
            if (!TextUtils.isEmpty(item.premiumRatioString)) {
                text7.text = item.premiumRatioString
            }

            itemView.setOnClickListener(View.OnClickListener {
                // isFastClick drops rapid repeat taps so that detail is not opened twice.
                if (ViewUtil.isFastClick()) {
                    return@OnClickListener
                }
                // The contract is built from symbol, nameCN and region, so detail opens with the
                // Chinese name.
                val contract = IBContract(
                    item.symbol, item.nameCN, item.region
                )
                IQuoteNavigations.startStockDetail(itemView.context, contract)
            })
        }
    }
}
