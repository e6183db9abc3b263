/*
 * Shows Hong Kong stocks next to their ADR counterparts in a four-column RecyclerView list. The
 * outer class only groups an adapter and its ViewHolder. The adapter inflates the shared
 * four-column layout and passes each position's StockItem to ViewHolder.bind. bind writes the
 * stock's price and change, the ADR item's price and change, and the premium. It shows the level-2
 * column only for accounts with HK level-2 quotes, and on tap tags the page position before
 * opening stock detail.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.ViewUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketDataset
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.ui.recyclerview.PinnedSectionRecyclerView
import com.quaroza.stock.utils.UIUtils

class HKStockAdr {

    /**
     * As a PinnedSectionRecyclerView.Adapter it must answer isPinnedSectionItem, and it returns
     * false for every position, so no row is pinned.
     */
    class HKStockAdrAdapter : RecyclerArrayAdapter<MarketDataset.StockItem, ViewHolder>(),
            PinnedSectionRecyclerView.Adapter {
        override fun isPinnedSectionItem(position: Int) = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // All rows share one view type and one layout, so viewType is not used.
            val view = ViewUtil.newInstance(parent, R.layout.list_item_market_4_columns)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(get(position))
        }
    }

    /**
     * Views are looked up once in the constructor and reused each time the holder is rebound.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var text3: TextView = itemView.findViewById(R.id.text_item_market_3)
        var text4: TextView = itemView.findViewById(R.id.text_item_market_4)
        var text5: TextView = itemView.findViewById(R.id.text_item_market_5)
        var text6: TextView = itemView.findViewById(R.id.text_item_market_6)
        var text7: TextView = itemView.findViewById(R.id.text_item_market_7)
        var column3: View = itemView.findViewById(R.id.layout_column_3)

        /**
         * A null item leaves every view as it was, including text and the click listener from an
         * earlier bind.
         */
        fun bind(item: MarketDataset.StockItem?) {
            if (item != null) {
                region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(region, item.region)
                // setVisibleOrInvisible is used here, unlike the show and hide calls below, so the
                // icon's space is kept when the stock is not in the portfolio.
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(item.key))
                text1.text = item.firstLineInfo
                text2.text = item.secondLineInfo
                // column3 is shown only when AccountKernelModel.isHkQuoteLv2 is true and is hidden
                // otherwise, and this is checked again on each bind.
                if (AccountKernelModel.isHkQuoteLv2()) {
                    ViewUtil.showViews(column3)
                } else {
                    ViewUtil.hideViews(column3)
                }
                text3.text = item.portfolioPriceText
                text4.text = item.changeRatioString
                text4.setTextColor(item.changeColor)

                // text5, text6 and text6's colour are written only when hkAdrItem is non-null.
                // Otherwise they keep whatever an earlier bind set.
                item.hkAdrItem?.let {
                    text5.text = it.portfolioPriceText
                    text6.text = it.changeRatioString
                    text6.setTextColor(it.changeColor)
                }

                // text7 is written only for a non-empty premiumString.
                if (!TextUtils.isEmpty(item.premiumString)) {
                    text7.text = item.premiumString
                }

                itemView.setOnClickListener {
                    if (!ViewUtil.isFastClick()) {
                        val contract = IBContract(item.symbol, item.nameCN, item.region)
                        // The context may be wrapped by FontScaleContext or TigerThemeContext. Its
                        // original context is unwrapped so that the Activity check below can
                        // match, and a null result skips tracking.
                        when (itemView.context) {
                            is FontScaleContext -> (itemView.context as FontScaleContext).getOriginalContext()
                            is TigerThemeContext -> (itemView.context as TigerThemeContext).getOriginalContext()
                            else -> itemView.context
                        }?.let {
                            if (it is Activity) {
                                // The page position "hk_adr" is set on the Activity before
                                // navigation.
                                TrackPageUtils.setPagePosition(it, { "hk_adr" })
                            }
                        }
                        // Navigation uses the original itemView.context, not the unwrapped one,
                        // and the contract carries the item's region as its market.
                        IQuoteNavigations.startStockDetail(itemView.context, contract)
                    }
                }
            }
        }
    }
}
