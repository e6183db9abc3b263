/*
 * Hosts three order-book widgets in one layout and shows exactly one of them for the current
 * contract. US options get the option depth view, AU contracts get the AU market view, and every
 * other contract gets the chart order book with a market-specific center label.
 * updateContract(contract) must run first, because it chooses currentOrderBook; until then the
 * forwarded onLoadFinished and updateContract(contract, size) calls do nothing. Item clicks and
 * default data always go to the chart order book, whichever widget is showing.
 */
package com.quaroza.quotechart.tradedata

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import base.stock.tools.visible
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R
import com.quaroza.stock.interfaces.MarketTradeItemClickListener3
import com.quaroza.stock.ui.quote.IMarketGroupOrderBook
import com.quaroza.stock.ui.quote.MarketTradeAUView
import com.quaroza.stock.ui.quote.UsOptionLv2DepthView

class OrderBookComboView : FrameLayout, IMarketGroupOrderBook {

    private val orderBook by lazy { findViewById<OrderBookViewChartComponent>(R.id.chart_order_book) }
    private val usOptionLv2 by lazy { findViewById<UsOptionLv2DepthView>(R.id.widget_us_option_lv2) }
    private val layoutAUMarket by lazy { findViewById<MarketTradeAUView>(R.id.layout_stock_detail_market_au) }
    internal var contract: IBContract = IBContract.DEFAULT_CONTRACT
    /**
     * Set only by updateContract(contract) to one of the three child widgets. It stays null until
     * that call, so the interface methods below are skipped.
     */
    private var currentOrderBook: IMarketGroupOrderBook? = null

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        View.inflate(context, R.layout.widget_combo_order_book, this)
    }

    fun updateContract(contract: IBContract) {
        // All three widgets are hidden first, so only the one chosen below ends up visible, even
        // when the market type changes between calls.
        ViewUtil.hideViews(orderBook, usOptionLv2, layoutAUMarket)
        when {
            contract.isUsOption -> {
                currentOrderBook = usOptionLv2
            }
            contract.isAu -> {
                orderBook.setCenterText(R.string.common_click_more_details)
                currentOrderBook = layoutAUMarket
            }
            else -> {
                if (contract.isFuture) {
                    orderBook.setCenterText(R.string.common_levels)
                } else if (contract.isUs) {
                    orderBook.setCenterText(R.string.common_levels_1)
                } else if (contract.isHk) {
                    // HK contracts in grey trading get the level-2 label, and tapping the center
                    // text is turned off.
                    if (QuoteModel.isGreyTrading(contract.key)) {
                        orderBook.setCenterText(R.string.common_levels_2)
                        orderBook.disableCenterTextClick()
                    } else {
                        orderBook.setCenterText(R.string.common_levels)
                    }
                } else if (contract.isCn) {
                    // For A-share contracts, users for whom isAQuoteLv0 is true see a
                    // tap-to-refresh label instead of the level-2 label.
                    if (AccountKernelModel.isAQuoteLv0()) {
                        orderBook.setCenterText(R.string.mobile_comm_common_clicktorefresh)
                    } else {
                        orderBook.setCenterText(R.string.common_levels_2)
                    }
                }
                // Contracts matching none of the market checks above still use the chart order
                // book and keep whatever center text it had before.
                currentOrderBook = orderBook
            }
        }
        (currentOrderBook as View).visible()
    }

    /**
     * The listener always goes to the chart order book, even while the option or AU widget is the
     * one showing.
     */
    fun setMarketTradeItemClickListener(onItemClickListener: MarketTradeItemClickListener3) {
        orderBook.itemClickListener = onItemClickListener
    }

    override fun onLoadFinished(data: MarketAskBidTape) {
        currentOrderBook?.onLoadFinished(data)
    }

    override fun updateContract(contract: IBContract, size: Int) {
        currentOrderBook?.updateContract(contract, size)
    }

    fun setDefaultData() {
        orderBook.setDefaultData()
    }
}
