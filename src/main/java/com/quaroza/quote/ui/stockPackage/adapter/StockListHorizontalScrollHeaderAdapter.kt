/*
 * Fills a left-hand header list with one row per IBContract: symbol and name, whose order depends
 * on a preference, a region icon and a portfolio marker. A click unwraps the view's context to
 * find the hosting activity and records the adapter's id as the page position. It then opens stock
 * detail, passing the adapter's whole contract list as quickSwitch. Each holder keeps a reference
 * to its adapter, so id and data are read when the click happens, not when the row is bound.
 */
package com.quaroza.quote.ui.stockPackage.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.adapter.RecyclerArrayAdapter
import com.quaroza.stock.utils.UIUtils

/**
 * id is mutable and nullable; clicks report whatever value it holds at that moment.
 */
class StockListHorizontalScrollHeaderAdapter(var id: String?) :
    RecyclerArrayAdapter<IBContract, StockListHorizontalScrollHeaderAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = ViewUtil.newInstance(parent, R.layout.list_header_horizontal_scrollable_at_left)
        // The adapter passes itself so that click handlers can read its id and data later.
        return ViewHolder(view, this)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(get(position))
    }

    class ViewHolder(itemView: View, var headerAdapter: StockListHorizontalScrollHeaderAdapter) :
        RecyclerView.ViewHolder(itemView) {
        var text1: TextView = itemView.findViewById(R.id.text_item_market_1)
        var text2: TextView = itemView.findViewById(R.id.text_item_market_2)
        var hot: ImageView = itemView.findViewById(R.id.image_hot)
        var region: ImageView = itemView.findViewById(R.id.image_stock_market_region)
        var portfolio: ImageView = itemView.findViewById(R.id.image_in_portfolio)

        fun bind(item: IBContract?) {
            item?.also { stock ->
                if (KernelPrefs.isPortfolioSwitchNameCodeEnable()) {
                    text1.text = stock.pureSymbol
                    text2.text = stock.nameCN
                } else {
                    text1.text = stock.nameCN
                    text2.text = stock.pureSymbol
                }
                hot.visibility = View.GONE
                ViewUtil.setMarginRight(text1, 0)

                region.visibility = View.VISIBLE
                UIUtils.setRegionIcon(region, stock.region)

                // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned.
                // Membership is checked by symbol.
                ViewUtil.setVisibleOrInvisible(portfolio, KernelService.getQuoteService().isInPortfolio(stock.symbol))

                itemView.setOnClickListener {
                    // Returning early on a fast click skips both the tracking and the navigation.
                    if (ViewUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // Unwrap wrapper contexts to reach the hosting activity
                    val context = itemView.context
                    val originalContext = when (context) {
                        is FontScaleContext -> context.originalContext
                        is TigerThemeContext -> context.originalContext
                        else -> context
                    }
                    // The same Activity check as a type test; a context that is neither a known
                    // wrapper nor an activity skips tracking.
                    val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) {
                        originalContext as Activity
                    } else {
                        null
                    }
                    if (activity != null) {
                        // The lambda reads headerAdapter.id, which may be null.
                        TrackPageUtils.setPagePosition(activity, { headerAdapter.id })
                    }

                    // quickSwitch receives the adapter's current data, the full contract list
                    // shown in this header.
                    IQuoteNavigations.startStockDetail(
                        itemView.context,
                        stock,
                        quickSwitch = headerAdapter.data
                    )
                }
            }
        }
    }
}
