/*
 * Shows the scrolling list of recent trade ticks for one contract and colors each price against
 * the previous close. A TickViewPresenter created with this view drives it through the setData,
 * showEmptyView and setVisibleOrGone callbacks, while ViewBroadCastHelper relays resume and event
 * registration. Callers set the contract with updateContract; updateByPeriod reloads only once a
 * non-default contract is set. onResume loads through the current TradeDetailReq and subscribes to
 * the tick stream. setDefaultData clears the contract, the request and the rows, so later loads do
 * nothing until a new contract arrives.
 */
package com.quaroza.quotechart.tradedata

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import base.stock.data.ChartPeriod
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.tools.data.FutureUtils
import base.stock.tools.gone
import base.stock.tools.isShowToUser
import base.stock.tools.view.ViewUtil
import base.stock.tools.visible
import base.stock.tools.visibleOrGone

import com.quaroza.common.TradeDetailReq
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTradeTick
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.quote.model.QuoteModel
import com.quaroza.quotechart.R
import com.quaroza.stock.ui.adapter.AbsListAdapter
import com.quaroza.stock.ui.adapter.MyArrayAdapter
import com.quaroza.stock.ui.quote.InnerListView
import com.quaroza.stock.utils.UIUtils

class TickChartComponent @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) :
        FrameLayout(context, attributeSet, def), ViewBroadCastHelper.ActivityStateListener,
        ViewBroadCastHelper.OnRegisterEvent, TickViewPresenter.TickAndDistributionView {

    private var contract: IBContract = IBContract.DEFAULT_CONTRACT
    private var period: ChartPeriod = ChartPeriod.hourMinute
    /**
     * Reference price for row colors, refreshed on every setData call, reset to 0.0 by
     * setDefaultData.
     */
    private var preClose = 0.0
    private val timePattern = "HH:mm"
    private var stockDetail: StockMarket? = null
    /**
     * Rebuilt from contract and period by updateContract and updateByPeriod. It is null after
     * setDefaultData, which makes loadData a no-op.
     */
    private var tradeDetailReq: TradeDetailReq? = null
    private var tickAndDistributionViewPresenter: TickViewPresenter = TickViewPresenter(this)
    private val tvGetMore: TextView
    private val marketTradeTickParent: LinearLayout
    private val layoutMarketTradeTick: InnerListView
    private val marketTradeTickEmptyView: TextView
    private val marketTradeTickAdapter: MarketTradeTickAdapter
    private val viewBroadCastHelper: ViewBroadCastHelper

    init {
        View.inflate(context, R.layout.layout_stock_detail_trade_tick_chart_combo, this)
        tvGetMore = findViewById<TextView>(R.id.tv_get_more).apply {
            setOnClickListener { Navigations.startTransactionStatistics(context, contract, 1) }
        }
        marketTradeTickParent = findViewById(R.id.market_trade_tick_container)
        layoutMarketTradeTick = findViewById(R.id.layout_stock_detail_market_trade_tick)
        marketTradeTickEmptyView = findViewById(R.id.market_trade_tick_empty_view)
        marketTradeTickAdapter = MarketTradeTickAdapter()
        layoutMarketTradeTick.adapter = marketTradeTickAdapter
        // With normal transcript mode the list follows new rows only while it is already scrolled
        // to the bottom.
        layoutMarketTradeTick.transcriptMode = AbsListView.TRANSCRIPT_MODE_NORMAL
        layoutMarketTradeTick.setAllowIntercept(true)
        viewBroadCastHelper = ViewBroadCastHelper(this, this)
        layoutMarketTradeTick.onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            Navigations.startTransactionStatistics(context, contract, 1)
        }
        // Any scroll state change reveals the "get more" link, so it stays hidden until the user
        // first touches the list.
        layoutMarketTradeTick.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
                tvGetMore.visible()
            }

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
        })
    }

    override fun loadData() {
        // The safe call means nothing is requested before updateContract or after setDefaultData.
        tradeDetailReq?.load(contract, -1, -1)
    }

    override fun isShowToUser(): Boolean {
        return this.isShowToUser(false)
    }

    fun updateByPeriod(chartPeriod: ChartPeriod) {
        period = chartPeriod
        // While the contract is still the default one, only the period is stored; updateContract
        // later builds the request with this stored period.
        if (contract != IBContract.DEFAULT_CONTRACT) {
            tickAndDistributionViewPresenter.setPeriodAccept(period)
            tradeDetailReq = TickViewPresenter.getTradeDetailReqImpl(contract, period)
            loadData()
        }
    }

    fun updateContract(contract: IBContract) {
        this.contract = contract
        tickAndDistributionViewPresenter.setContract(contract)
        // Visibility depends on the contract alone, so the whole component is hidden for contracts
        // the presenter does not support.
        visibleOrGone(TickViewPresenter.showTickAndDistribution(contract))
        tradeDetailReq = TickViewPresenter.getTradeDetailReqImpl(contract, period)
    }

    fun showTickAndDistribution(contract: IBContract): Boolean {
        return TickViewPresenter.showTickAndDistribution(contract)
    }

    override fun isSupportAllPeriod(): Boolean {
        return true
    }

    fun showDistribution(): Boolean {
        return tickAndDistributionViewPresenter.showDistribution()
    }

    /**
     * Each resume both reloads the list and subscribes to ticks. Options subscribe by their option
     * key with the future flag false; everything else uses contract.key and its isFuture flag.
     */
    override fun onResume() {
        loadData()
        if (contract.isOption) {
            KernelService.getQuoteService().subTick(contract.getOptionKey(), false)
        } else {
            KernelService.getQuoteService().subTick(contract.key, contract.isFuture)
        }
    }

    override fun onPause() {}

    override fun registerEvent() {
        tickAndDistributionViewPresenter.registerEvent(viewBroadCastHelper)
    }

    override fun setVisibleOrGone(showMarketTrade: Boolean) {
        visibleOrGone(showMarketTrade)
    }

    override fun setData(dataList: List<MarketTradeTick.Item>?) {
        // preClose is taken from the cached stock detail's realPreClose when one exists, otherwise
        // from the contract. It must be set before the adapter rebinds, because bindData reads it.
        val stockDetail: StockDetail? = QuoteModel.getStockDetail(contract.key)
        if (stockDetail != null) {
            preClose = stockDetail.realPreClose
        } else {
            preClose = contract.preClose
        }
        marketTradeTickAdapter.set(dataList)
        if (dataList != null) {
            val size = dataList.size
            // Setting the selection to the list size jumps the list to its end after each update.
            layoutMarketTradeTick.setSelection(size)
        }
        marketTradeTickEmptyView.gone()
    }

    override fun showEmptyView() {
        // The explicit cast picks the adapter's list overload of set for the null argument.
        marketTradeTickAdapter.set(null as MutableList<MarketTradeTick.Item>?)
        marketTradeTickEmptyView.visible()
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        viewBroadCastHelper.registerLifeCycle(lifecycle)
    }

    fun setDefaultData() {
        // Going back to the default contract also stops updateByPeriod from loading until a real
        // contract is set again.
        contract = IBContract.DEFAULT_CONTRACT
        marketTradeTickAdapter.set(null)
        tradeDetailReq = null
        preClose = 0.0
    }

    /**
     * Inner class, so binding reads the outer contract and preClose at bind time. Rows redrawn
     * after a contract change use the new values.
     */
    inner class MarketTradeTickViewHolder(itemView: View) : AbsListAdapter.ViewHolder(itemView) {

        private val time = itemView.findViewById<TextView>(R.id.text_market_trade_tick_time)
        private val priceView: TextView
        private val volumeView: TextView
        private val type: ImageView

        init {
            priceView = itemView.findViewById(R.id.text_market_trade_tick_price)
            volumeView = itemView.findViewById(R.id.text_market_trade_tick_volume)
            type = itemView.findViewById(R.id.text_market_trade_tick_type)
        }

        fun bindData(data: MarketTradeTick.Item?) {
            // A null item shows dash placeholders for time, volume and price, and shows no arrow.
            if (data != null) {
                time.text = data.getTimeString(contract, timePattern)
            } else {
                time.text = "--:--:--"
            }
            volumeView.text = data?.getVolumeString(contract) ?: "--"
            // Futures, options and ticks without a type show no arrow; setImageResource(0) clears
            // the icon.
            if (data?.type == null || contract.isFuture || contract.isOption) {
                type.setImageResource(0)
            } else {
                type.setImageResource(getVolumeType(data.type))
            }
            if (data != null) {
                // The sign of state picks the color. For example, preClose 10.0 and price 10.5
                // give +0.5; a price of 0.0 is forced to 0 instead of -10.0, so missing prices
                // show as unchanged.
                var state = data.price - preClose
                if (data.price == 0.0) {
                    state = 0.0
                }
                // HK prices go through NumberUtil.formatNumber, interest-rate futures through
                // FutureUtils, and every other contract through its own formatPrice.
                if (contract.isHk) {
                    UIUtils.setTextWithColor(priceView, NumberUtil.formatNumber(data.price, 3, 3, false), state)
                } else if (contract.isInterestFuture) {
                    UIUtils.setTextWithColor(priceView, FutureUtils.formatInterestFuturePrice(data.price, false), state)
                } else {
                    UIUtils.setTextWithColor(priceView, contract.formatPrice(data.price), state)
                }
            } else {
                UIUtils.setTextWithColor(priceView, "--", 0.0)
            }
        }

        // Arrow icon for the tick direction; up/down colors follow the red-down preference.
        fun getVolumeType(type: String): Int {
            // When redDown is true, "+" maps to the green up arrow and "-" to the red down arrow;
            // otherwise the colors swap. Any other type string resolves the theme's icEqualArrow
            // attribute.
            val redDown = KernelPrefs.isRedDown()
            if ("+" == type) {
                return if (redDown) R.drawable.ic_arrow_green_up_new else R.drawable.ic_arrow_red_up_new
            } else if ("-" == type) {
                return if (redDown) R.drawable.ic_arrow_red_down_new else R.drawable.ic_arrow_green_down_new
            } else {
                return ResourceUtil.getDrawableResId(this@TickChartComponent.context, R.attr.icEqualArrow)
            }
        }
    }

    inner class MarketTradeTickAdapter :
            MyArrayAdapter<MarketTradeTick.Item>(this@TickChartComponent.context, 0) {
        /**
         * Reuses recycled rows: a row is inflated only when convertView is null, and the holder
         * kept in its tag is reused or created once, then rebound to the item at this position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = ViewUtil.newInstance(parent, R.layout.list_item_market_trade_tick)
            }
            var holder: MarketTradeTickViewHolder? = convertView!!.getTag() as MarketTradeTickViewHolder?
            if (holder == null) {
                holder = MarketTradeTickViewHolder(convertView)
            }
            holder.bindData(getItem(position))
            // The tag is written on every call so a freshly created holder is stored for the next
            // time this row is recycled.
            convertView.tag = holder
            return convertView
        }
    }
}
