package com.quaroza.stockdetail.data

import base.stock.tools.ResourceUtil
import com.quaroza.hkBroker.widget.HKAskBidBroker
import com.quaroza.stock.navigation.IMarketUiNavigations
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.ui.widget.CompanyProfileView
import com.quaroza.stockdetail.ui.widget.CryptoInfoAndLinkView
import com.quaroza.stockdetail.ui.widget.OrderBookView
import com.quaroza.stockdetail.ui.widget.StockDetailDepthBigDealView
import com.quaroza.stockdetail.ui.widget.StockDetailWarEnter
import com.quaroza.stockdetail.ui.widget.StockFundamentalLiteView
import com.quaroza.stockdetail.ui.widget.StockTradeTickAndDistributionView

/**
 * A module of the stock detail page that the user may show, hide and order (the config
 * "quoteDetailModule" names them by their constant's name). viewClass is the class name of the
 * module's view; defaultShowAtLiteWhenStock tells whether the lite edition shows it by default.
 */
enum class StockDetailModule(
    private val titleRes: Int,
    val defaultShowAtLiteWhenStock: Boolean,
    private val viewClassName: () -> String
) {
    STATS(R.string.mobile_comm_common_stats, true, { StockFundamentalLiteView::class.java.name }),
    POSITION_ORDER(R.string.common_positions, true, { ITradeNavigations.getTradeModuleViewName() }),
    ORDER_BOOK(R.string.common_order_book, true, { OrderBookView::class.java.name }),
    PRICES_VOLUMES(R.string.common_tickbytick_transaction_, true, { StockTradeTickAndDistributionView::class.java.name }),
    HK_ASK_BID_BROKERS(R.string.common_broker_queue, false, { HKAskBidBroker::class.java.name }),
    US_DEPTH_BIG_ORDER(R.string.common_large_order_monitor, false, { StockDetailDepthBigDealView::class.java.name }),
    WAR_ENTER(R.string.common_warrants, false, { StockDetailWarEnter::class.java.name }),
    COMPANY_PROFILE(R.string.common_company_profile, true, { CompanyProfileView::class.java.name }),
    CRYPTO_INFO(R.string.common_introduction_2, true, { CryptoInfoAndLinkView::class.java.name }),
    CRYPTO_POPULAR_LIST(R.string.common_popular_list, true, { IMarketUiNavigations.getCryptoPopularListViewName() });

    val viewClass: String
        get() = viewClassName()

    val title: String
        get() = ResourceUtil.getString(titleRes)

    companion object {
        /** The module of that name, or null for a name this version does not know. */
        @JvmStatic
        fun valueOfOrNull(name: String?): StockDetailModule? = values().firstOrNull { it.name == name }
    }
}
