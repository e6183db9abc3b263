/*
 * Shows a bottom order panel for one contract: a best ask/bid price row and bar, a depth order
 * book, a Hong Kong broker queue and a trade tick list. A host calls update with a contract and an
 * optional stock detail, and each sub-view is wired up according to the market and the quote
 * permissions. onResume and onPause then start and stop the stock detail subscription and loading.
 * Results arrive by two paths: depth data through onLoadFinished, and trade ticks through the
 * broadcasts set up in registerEvent. Each path records a status, and emptyViewLogic combines the
 * two to choose between the panel and an empty message.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import base.stock.consts.Event
import base.stock.data.Region
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.extractMsg
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketAskBidTape
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.quote.model.FutureQuoteModel
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quote.model.QuoteModelKt.subStockDetail
import com.quaroza.quotechart.tradedata.AbOrderBookView
import com.quaroza.quotechart.tradedata.OrderBookComboView
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.ui.quote.MarketTradeTickLayout
import com.quaroza.stock.ui.widget.AskBidPriceAmountView
import com.quaroza.stockdetail.R
import com.quaroza.stockdetail.StockDetailUIPrefs

class LargeScreenBottomOrderView(
        context: Context,
        attrs: AttributeSet?
) : AbOrderBookView(context, attrs) {

    /**
     * These are the load states for the depth book and the tick list; NOT_INITIALIZE means
     * emptyViewLogic should wait, and only FAILED on both sides shows the empty message.
     */
    companion object {
        const val STATUS_NOT_INITIALIZE = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAILED = -1
    }

    private val txtEmptyView by lazy { findViewById<TextView>(R.id.txt_order_empty_view) }
    private val layoutOrderParent by lazy { findViewById<LinearLayout>(R.id.layout_order_parent) }
    private val layoutOrderBook by lazy { findViewById<OrderBookComboView>(R.id.layout_order_book) }
    private val layoutMarketPrice by lazy { findViewById<AskBidPriceAmountView>(R.id.layout_market_price) }
    private val askBidBar by lazy { findViewById<AskBidBar>(R.id.ask_bid_bar) }
    private val dividerOrder by lazy { findViewById<View>(R.id.viw_divider_order) }
    private val viewHkBrokers by lazy { findViewById<LargeScreenHkBrokerView>(R.id.view_hk_brokers) }
    private val layoutOrderDetail by lazy { findViewById<MarketTradeTickLayout>(R.id.layout_order_detail_large_screen) }

    /**
     * Starts as FAILED, not NOT_INITIALIZE, so a depth book that never reaches onLoadFinished
     * counts as empty; onLoadFinished is the only place here that changes it.
     */
    private var orderStatus = STATUS_FAILED
    /**
     * Starts as NOT_INITIALIZE, which holds off any empty-view decision until updateOrderDetail
     * has handled the first trade tick broadcast.
     */
    private var orderDetailStatus = STATUS_NOT_INITIALIZE
    /**
     * Digital currency contracts map to Region.CC whatever their own region is; the value feeds
     * the market-hours flag when tick data is set.
     */
    private val region: Region
        get() = if (contract.isDigiccy) Region.CC else contract.region

    init {
        LayoutInflater.from(context).inflate(R.layout.view_large_screen_bottom_order, this, true)
    }

    /**
     * The contract and stockDetail must be stored before the init steps, because each step reads
     * them; initOrderBar and initDepth skip their data work when stockDetail is null.
     */
    fun update(contract: IBContract, stockDetail: StockDetail?) {
        updateContract(contract)
        layoutOrderBook.updateContract(contract)
        this.stockDetail = stockDetail
        initOrderBar()
        initDepth()
        initHKOrderBroker()
        initOrderDetail()
    }

    private fun initOrderBar() {
        stockDetail ?: return

        ViewUtil.setVisibleOrGone(layoutMarketPrice, isAskBidVisible())
        if (layoutMarketPrice.visibility == View.VISIBLE) {
            // Futures are compared against preClose and other instruments against adjPreClose;
            // updateStockByPush applies the same rule.
            layoutMarketPrice.shimmer(stockDetail as StockMarket, if (stockDetail!!.isFuture) stockDetail!!.preClose else stockDetail!!.adjPreClose)
        }

        // The bar needs both the permission check and the user preference; with permission but the
        // preference off, the bar is hidden while the price row stays.
        ViewUtil.setVisibleOrGone(askBidBar, isAskBidVisible() && StockDetailUIPrefs.isShowAskBidBar())
        if (askBidBar.visibility == View.VISIBLE) askBidBar.setData(stockDetail!!.askSize, stockDetail!!.bidSize)
    }

    private fun initDepth() {
        if (contract.isFuture) {
            ViewUtil.hideViews(viewHkBrokers)
        }
        if (stockDetail != null) {
            // Reapplies the contract with the last entry of the presenter's size level list, or 1
            // when there is no presenter or the list is empty; presenterPermissionUpdate repeats
            // this.
            layoutOrderBook.updateContract(contract, getPresenter()?.getSizeLevelList()?.lastOrNull() ?: 1)
            getPresenter()?.selectHighestPermission()
        }
    }

    private fun initHKOrderBroker() {
        // The broker queue is set up only for non-index Hong Kong contracts that pass
        // isHkQuoteLv2; the divider is hidden only in this case and is otherwise left as it is.
        if (contract.isHk && !StockDetail.isIndex(stockDetail, contract) && AccountKernelModel.isHkQuoteLv2()) {
            // Unwrap themed/font-scaled wrappers to reach the hosting activity
            val viewContext = context
            val activityContext = when (viewContext) {
                is FontScaleContext -> viewContext.originalContext
                is TigerThemeContext -> viewContext.originalContext
                else -> viewContext
            }
            viewHkBrokers.registerLifeCycle((activityContext as AppCompatActivity).lifecycle)
            viewHkBrokers.contract = contract
            dividerOrder.visibility = View.GONE
        }
    }

    private fun initOrderDetail() {
        layoutOrderDetail.setContract(contract)
        // Subscribes to ticks for the contract key and then picks the request implementation, one
        // for futures and one for all other instruments.
        KernelService.getQuoteService().subTick(contract.key, contract.isFuture)
        layoutOrderDetail.setTradeDetailReq(if (contract.isFuture) FutureQuoteModel.tradeDetailReqImpl else QuoteModel.tradeDetailReqImpl)
        // The first load runs 500 ms later, so it happens after this method has already hidden the
        // header and set the click listener below.
        layoutOrderDetail.postDelayed({ layoutOrderDetail.loadPick(true) }, 500)
        layoutOrderDetail.showHeader(false)
        // Tapping a tick opens the transaction statistics unless the contract is in grey trading.
        layoutOrderDetail.setOnItemClickListener { _, _, _, _ ->
            if (!isGreyTrading()) Navigations.startTransactionStatistics(context, contract, 1)
        }
    }

    private fun isGreyTrading(): Boolean {
        return QuoteModel.isGreyTrading(contract.key)
    }

    /**
     * Each resume reloads ask/bid data, subscribes to stock detail with 84 and calls loadData;
     * onPause calls the same subscription with 0.
     */
    override fun onResume() {
        QuoteModel.loadAskBidData(contract)
        subStockDetail(contract, 84)
        loadData()
    }

    override fun onPause() {
        subStockDetail(contract, 0)
    }

    /**
     * Pushed ticks are appended one at a time, while full tick responses go through
     * updateOrderDetail, which also records the tick status.
     */
    override fun registerEvent() {
        super.registerEvent()
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_TRADE_TICK_BY_PUSH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                layoutOrderDetail.addMarketTradeDetailDataByPush(intent.extractMsg())
            }
        })
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_TRADE_TICK, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateOrderDetail(intent)
            }
        })
    }

    /**
     * Once depth data arrives, orderStatus is SUCCESS, so the empty message can no longer show,
     * whatever the tick result.
     */
    override fun onLoadFinished(data: MarketAskBidTape) {
        layoutOrderBook.onLoadFinished(data)
        orderStatus = STATUS_SUCCESS
        emptyViewLogic()
    }

    override fun presenterPermissionUpdate() {
        super.presenterPermissionUpdate()
        layoutOrderBook.updateContract(contract, getPresenter()?.getSizeLevelList()?.lastOrNull() ?: 1)

    }

    /**
     * The pushed detail is not stored in stockDetail. The bar checks isShown, which also needs
     * visible ancestors, while the price row checks only its own visibility. The tick list then
     * has its contract set again and is reloaded.
     */
    fun updateStockByPush(stockDetail: StockDetail) {
        layoutOrderDetail.updatePreClose(stockDetail.realPreClose)

        if (askBidBar.isShown) {
            askBidBar.setData(stockDetail.askSize, stockDetail.bidSize)
        }
        if (layoutMarketPrice.visibility == View.VISIBLE)
            layoutMarketPrice.shimmer(stockDetail as StockMarket, if (stockDetail.isFuture) stockDetail.preClose else stockDetail.adjPreClose)
        layoutOrderDetail.setContract(contract)
        layoutOrderDetail.loadPick(true)
    }

    private fun updateOrderDetail(intent: Intent) {
        // Counts as success only when the intent reports success without error, and the contract
        // also shows market trade data or passes showUsLv2Forty, and is not delisted; a delisted
        // contract always records FAILED here.
        if (IntentUtil.isSuccessWithoutError(intent) && showOrderLayout()) {
            val orderDetail = IntentUtil.extractMsg(intent)
            // An empty message is still recorded as SUCCESS, and the rows already in the list are
            // left untouched.
            if (!TextUtils.isEmpty(orderDetail)) {
                // The flag is true when QuoteTime reports the region in market hours or
                // FutureQuoteModel reports the contract within trading time.
                layoutOrderDetail?.setDataFromString(orderDetail, QuoteTime.isDuringMarket(region) || FutureQuoteModel.isInTradingTime(contract))
                val padding: Int = DensityUtil.dp2px(if (contract.isHk) 4f else 15f)
                layoutOrderDetail?.setPadding(padding, 0, padding, 0)
            }
            orderDetailStatus = STATUS_SUCCESS
        } else {
            orderDetailStatus = STATUS_FAILED
            layoutOrderDetail.onLoadFailed()
        }

        emptyViewLogic()
    }

    private fun showOrderLayout(): Boolean = (QuoteModel.showMarketTradeData(contract) ||
            QuoteModel.getMarketLevelImpl(isGreyTrading()).showUsLv2Forty(contract))
            && !contract.isDelisted

    /**
     * Returns false in tourist mode, then checks the quote permission for the contract's market;
     * futures accept Lv1, Lv1Plus or Lv2, and any unlisted market, such as Hong Kong, gives false.
     * Index contracts are excluded, and a cached detail also excludes index, OTC and
     * symbol-changed instruments.
     */
    private fun isAskBidVisible(): Boolean {
        if (AccountKernelModel.getInstance().isTouristMode()) {
            return false
        }

        // Reads the cached detail from QuoteModel instead of the stockDetail field, so it can be
        // null even when update received a detail.
        val stockDetail = QuoteModel.getStockDetail(contract.key)
        var isAvailable = when {
            contract.isUs -> AccountKernelModel.isUsQuoteLv1()
            contract.isUk -> AccountKernelModel.isUkQuoteLv1()
            contract.isFuture -> AccountKernelModel.isFutureQuoteLv1(stockDetail) ||
                    AccountKernelModel.isFutureQuoteLv1Plus(stockDetail) || AccountKernelModel.isFutureQuoteLv2(stockDetail)
            contract.isSi -> AccountKernelModel.isSiQuoteLv1()
            contract.isDigiccy -> AccountKernelModel.getInstance().isDigiccyQuoteLv1()
            else -> false
        }
        isAvailable = isAvailable and !contract.isIndex
        if (stockDetail != null) {
            isAvailable = isAvailable and !stockDetail.isIndex and !stockDetail.isOTC and !stockDetail.isSymbolChanged
        }
        return isAvailable
    }

    // The empty view is shown only once the trade ticks have reported, when they failed and the
    // depth book, which counts as failed until it loads, has no data either
    private fun emptyViewLogic() {
        if (orderStatus == STATUS_NOT_INITIALIZE || orderDetailStatus == STATUS_NOT_INITIALIZE) return
        // Example: ticks failed and depth never loaded (still FAILED), so the empty message shows;
        // ticks failed but depth loaded, so the panel stays.
        if (orderStatus == STATUS_FAILED && orderDetailStatus == STATUS_FAILED) {
            txtEmptyView.visibility = View.VISIBLE
            layoutOrderParent.visibility = View.GONE
        } else {
            txtEmptyView.visibility = View.GONE
            layoutOrderParent.visibility = View.VISIBLE
        }
    }
}
