/*
 * Shows order-book distribution beside the latest trade ticks for one contract, as two panes in a
 * horizontal scroller. updateContract stores the contract, gives it to the TickViewPresenter, and
 * picks the tick request, the distribution request and the visibility. Until it runs, the contract
 * is the default one and no tick request exists, so loadData only reloads the distribution pane.
 * onResume reloads both panes and subscribes to ticks. The presenter then calls back through
 * setData, showEmptyView and setVisibleOrGone. updateStockDetail supplies the previous close that
 * tick prices are colored against, and setDefaultData clears the per-contract state.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.isShowToUser
import base.stock.tools.isShowToUser as isViewShownToUser
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.CollectionUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.view.ViewUtil

import com.quaroza.StockDetailNavigations
import com.quaroza.common.TradeDetailReq
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTradeTick
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.tradedata.TickViewPresenter
import com.quaroza.stock.ui.adapter.AbsListAdapter
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.fullheight.FullHeightListView
import com.quaroza.stock.ui.quote.MarketDistributionView
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

/**
 * @description :盘口和逐笔成交
 */
class StockTradeTickAndDistributionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    ViewBroadCastHelper.ActivityStateListener,
    ViewBroadCastHelper.OnRegisterEvent,
    View.OnClickListener, TickViewPresenter.TickAndDistributionView {

    /**
     * Format passed to each tick's getTimeString; the "--:--:--" placeholder shown for a null item
     * has the same shape.
     */
    private val timePattern = "HH:mm:ss"
    private var contract: IBContract = IBContract.DEFAULT_CONTRACT
    /**
     * Reference price each tick price is subtracted from to choose its color; set by
     * updateStockDetail and reset to 0.0 by setDefaultData.
     */
    private var preClose: Double = 0.toDouble()
    /**
     * Kept only so a title click can open transaction statistics; while it is null, the click does
     * nothing.
     */
    private var stockDetail: StockMarket? = null
    /**
     * Tick request chosen by the presenter for the current contract; while null, loadData fetches
     * no ticks.
     */
    private var tradeDetailReq: TradeDetailReq? = null
    private var tickAndDistributionViewPresenter = TickViewPresenter(this)

    private val titleView: TextView
    private val layoutHScrollView: HorizontalScrollView
    private val distributionParent: LinearLayout
    private val marketTradeTickParent : LinearLayout
    private val layoutDistribution: MarketDistributionView
    private val layoutMarketTradeTick: FullHeightListView
    private val marketTradeTickEmptyView: TextView
    private val marketTradeTickAdapter: MarketTradeTickAdapter
    private val viewBroadCastHelper: ViewBroadCastHelper

    init {
        View.inflate(context, R.layout.layout_stock_detail_trade_tick_distribution, this)

        titleView = findViewById(R.id.trade_tick_and_distribution_title)
        layoutHScrollView = findViewById(R.id.layout_horizontal_scroll)
        distributionParent = findViewById(R.id.market_distribution_container)
        marketTradeTickParent = findViewById(R.id.market_trade_tick_container)
        layoutDistribution = findViewById(R.id.layout_stock_detail_market_distribution)
        layoutMarketTradeTick = findViewById(R.id.layout_stock_detail_market_trade_tick)
        marketTradeTickEmptyView = findViewById(R.id.market_trade_tick_empty_view)

        marketTradeTickAdapter = MarketTradeTickAdapter()
        layoutMarketTradeTick.setAdapter(marketTradeTickAdapter)

        // This view is passed as both state listener and register-event source, so the helper
        // drives onResume, onPause and registerEvent.
        viewBroadCastHelper = ViewBroadCastHelper(this, this)

        layoutDistribution.setNewDistribution(true)

        //设置逐笔成交和买卖盘宽度
        val totalWidth = (AndroidUtil.getScreenWidth() - 15 - 8) * 0.62
        // Both panes get the same width, 62% of screen width minus 23. For example, a width of
        // 1080 gives (1080 - 23) * 0.62 = 655.34, truncated to 655, so the two panes together
        // (1310) exceed the screen and must be scrolled.
        marketTradeTickParent.layoutParams.width = totalWidth.toInt()
        distributionParent.layoutParams.width = totalWidth.toInt()

        // Scroll callbacks repeat during a drag; the tracking event is sent only when
        // ViewUtil.isFastClick() returns false.
        layoutHScrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            //滑动打点
            if (!ViewUtil.isFastClick()) {
                ContractTrackUtils.onActionSlide(
                    "标的详情页",
                    "逐笔&成交分析-滑动查看",
                    contract
                )
            }
        }
    }

    /**
     * Calls the extension function through its import alias, because a member of the same name
     * would shadow it and call itself.
     */
    override fun isShowToUser(): Boolean {
        return isViewShownToUser(false)
    }

    /**
     * Passes -1, -1 to the tick request unchanged; this does nothing for ticks while
     * tradeDetailReq is null.
     */
    override fun loadData() {
        layoutDistribution.loadData()
        tradeDetailReq?.load(contract,-1,-1)
    }

    override fun isSupportAllPeriod(): Boolean {
        return false
    }

    /**
     * The presenter gets the contract before its no-argument showDistribution() is queried.
     * Whole-view visibility comes from the static showTickAndDistribution(contract).
     */
    fun updateContract(contract: IBContract) {
        this.contract = contract
        tickAndDistributionViewPresenter.contract = contract
        layoutDistribution.setContract(contract)
        //盘口数据
        distributionParent.visibleOrGone(tickAndDistributionViewPresenter.showDistribution())
        this.visibleOrGone(TickViewPresenter.showTickAndDistribution(contract))

        tradeDetailReq = TickViewPresenter.getTradeDetailReqImpl(contract)

        // The distribution pane calls this with a page number, and each call looks up a request
        // for the captured contract. A contract without a request loads nothing.
        layoutDistribution.setDistributionDetailReq { _, pageNum ->
            TickViewPresenter.getDistributionDetailReqImpl(contract)
                ?.load(contract, pageNum)
        }
        // Grey-trading contracts get a title that is not clickable and has no right arrow; others
        // open statistics through onClick.
        val rightDrawable: Drawable?
        if (QuoteModel.isGreyTrading(contract.key)) {
            titleView.setOnClickListener(null)
            rightDrawable = null
        } else {
            titleView.setOnClickListener(this)
            rightDrawable = ResourceUtil.getDrawableFromTheme(context, R.attr.arrowRightIcon3)
        }
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,rightDrawable,null)
    }

    /**
     * Each resume reloads data and subscribes ticks: options by their option key with false, other
     * contracts by key with isFuture as the second argument.
     */
    override fun onResume() {
        loadData()
        if (contract.isOption) {
            KernelService.getQuoteService()
                .subTick(contract.getOptionKey(), false)
        } else {
            KernelService.getQuoteService()
                .subTick(contract.key, contract.isFuture)
        }
    }

    override fun onPause() {

    }

    /**
     * The presenter registers its broadcast events on this view's helper, so they follow the
     * helper's lifecycle.
     */
    override fun registerEvent() {
        tickAndDistributionViewPresenter.registerEvent(viewBroadCastHelper)
    }

    //更新股票详情
    fun updateStockDetail(stockDetail: StockMarket?) {
        // For null, price and previous close come from the contract, and the stored stockDetail is
        // kept. Otherwise getRealPreClose() becomes preClose, which colors rows bound afterwards.
        if (stockDetail == null) {
            layoutDistribution.setCurrentPrice(contract.latestPrice)
            layoutDistribution.updatePreClose(contract.preClose)
            preClose = contract.preClose
            return
        }
        this.stockDetail = stockDetail
        layoutDistribution.setCurrentPrice(stockDetail.latestPrice)
        preClose = stockDetail.getRealPreClose()
        layoutDistribution.updatePreClose(preClose)
    }

    override fun setVisibleOrGone(showMarketTrade: Boolean) {
        this.visibleOrGone(showMarketTrade)
    }

    /**
     * The list is reversed, then the first five items are kept, so the last five inputs appear
     * newest first. For example, items a to g show g, f, e, d, c.
     */
    override fun setData(dataList: List<MarketTradeTick.Item>?) {
        //逐笔成交
        val marketTradeTickDataList = dataList?.reversed()
        marketTradeTickAdapter.set(CollectionUtil.safeSubList(marketTradeTickDataList, 0, 5))
        marketTradeTickEmptyView.gone()
    }

    /**
     * Clears the rows and shows the empty text; setData hides that text again.
     */
    override fun showEmptyView() {
        marketTradeTickAdapter.set(null)
        marketTradeTickEmptyView.visible()
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        layoutDistribution.registerLifeCycle(lifecycle)
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    /**
     * Only the title is handled; it opens statistics with argument 1 once a stockDetail has been
     * supplied.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.trade_tick_and_distribution_title -> {
                ContractTrackUtils.onActionClick(
                    "标的详情页",
                    "逐笔&成交分析-查看更多",
                    contract
                )
                stockDetail?.let {
                    StockDetailNavigations.startTransactionStatistics(context, it as IBContract, 1)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Reuses convertView and the holder kept in its tag, so each row view is inflated and its
     * children looked up only once.
     */
    inner class MarketTradeTickAdapter : MyArrayAdapter<MarketTradeTick.Item>(context, 0) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val view = convertView ?: ViewUtil.newInstance(parent, R.layout.item_stock_detail_market_trade_tick)
            val holder = view.tag as MarketTradeTickViewHolder?
                ?:MarketTradeTickViewHolder(view)
            holder.bindData(getItem(position))
            view.tag = holder
            return view
        }
    }

    /**
     * Reads contract, preClose and timePattern from the enclosing view at bind time, so rebinding
     * picks up their current values.
     */
    inner class MarketTradeTickViewHolder(itemView: View) : AbsListAdapter.ViewHolder(itemView) {
        private val exchange: TextView = itemView.findViewById(R.id.order_item_exchange)
        private val time: TextView = itemView.findViewById(R.id.order_item_time)
        private val priceView: TextView = itemView.findViewById(R.id.order_item_price)
        private val volumeView: TextView = itemView.findViewById(R.id.order_item_volume)

        fun bindData(data: MarketTradeTick.Item?) {
            // The exchange appears only for US options with a non-empty exchange; the !! is
            // reached only after isNullOrEmpty returned false, so data is non-null there.
            if (contract.isUsOption()) {
                if (data?.exchange.isNullOrEmpty()) {
                    exchange.gone()
                } else {
                    exchange.visible()
                    exchange.setText(data!!.exchange)
                }
            } else {
                exchange.gone()
            }
            time.text = if (data != null) data.getTimeString(contract, timePattern) else "--:--:--"
            volumeView.text = data?.getVolumeString(contract) ?: "--"
            // Direction arrows appear only for ticks that are neither futures nor options;
            // otherwise, resource id 0 clears the drawables.
            if (data != null && !contract.isFuture && !contract.isOption) {
                volumeView.setCompoundDrawablesWithIntrinsicBounds(null, null, getVolumeType(context, data.type), null)
            } else {
                volumeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            if (data != null) {
                // A zero price yields a diff of 0.0 instead of -preClose, so a missing price is
                // not colored as a fall. With preClose 12.5, it would otherwise be -12.5. Hong
                // Kong contracts use NumberUtil with 3, 3, interest-rate futures use FutureUtils,
                // and others use the contract's formatPrice.
                var diff = data.price - preClose
                diff = if (data.price == 0.0) 0.0 else diff
                if (contract.isHk) {
                    UIUtils.setTextWithColor(
                        priceView,
                        NumberUtil.formatNumber(data.price, 3, 3, false),
                        diff
                    )
                } else if (contract.isInterestFuture) {
                    UIUtils.setTextWithColor(
                        priceView,
                        FutureUtils.formatInterestFuturePrice(data.price, false),
                        diff
                    )
                } else {
                    UIUtils.setTextWithColor(priceView, contract.formatPrice(data.price), diff)
                }
            } else {
                UIUtils.setTextWithColor(priceView, "--", 0.0)
            }
        }

        /**
         * "+" gives the up arrow tinted with the rise color, and "-" gives the down arrow tinted
         * with the fall color. Any other value, including null, gives the theme's equal arrow
         * without a tint; context is used only to resolve that attribute.
         */
        private fun getVolumeType(context: Context, type: String?): Drawable {
            val volumeTypeIc: Drawable
            if ("+" == type) {
                volumeTypeIc = ResourceUtil.getDrawable(R.drawable.ic_arrow_green_up_new)
                volumeTypeIc.setTint(ColorConfigs.getRiseColor())
            } else if ("-" == type) {
                volumeTypeIc = ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down_new)
                volumeTypeIc.setTint(ColorConfigs.getDownColor())
            } else {
                volumeTypeIc = ResourceUtil.getDrawable(
                    ResourceUtil.getDrawableResId(context, R.attr.icEqualArrow)
                )
            }
            return volumeTypeIc
        }
    }

    /**
     * Resets contract, rows, tick request and preClose. stockDetail, the presenter's contract and
     * the view's visibility are left as they were.
     */
    fun setDefaultData() {
        contract = IBContract.DEFAULT_CONTRACT
        marketTradeTickAdapter.set(null)
        tradeDetailReq = null
        preClose = 0.0
    }
}
