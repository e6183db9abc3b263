/*
 * Shows a swipeable row of market trend cards, one page per MarketTrade, with a page indicator
 * under the pager and a time-status line taken from the first item. The host calls bindData with
 * the list and a coroutine scope, and the first call creates the one MarketTrendAdapter the pager
 * keeps. When the SDK quote callback takes over this component, fresh underlying quotes are
 * fetched on IO and merged into the trades in place, and renderUI is then launched on the scope.
 * Otherwise renderUI runs at once. renderUI hands the list to the adapter, whose setter refreshes
 * every page. Each page's holder fills price, change, chart, top option and the call/put split,
 * and sets click targets that open stock or option detail and log a tracking event.
 */
package com.quaroza.quote.ui.market.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.data.contract.OptRight
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.isNotNull
import base.stock.tools.isNull
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.widget.SimpleViewHolder

import com.quaroza.common.SDKInterceptors
import com.quaroza.common.TTSDKQuoteComponentType
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.MarketTrade
import com.quaroza.kernel.data.quote.TTContractInfoModel
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.market.R
import com.quaroza.stock.navigation.IQuoteNavigations
import com.quaroza.stock.ui.widget.HedgingBar
import com.quaroza.stock.ui.widget.ThumbTimeChart
import com.quaroza.stock.ui.widget.ViewPager2Indicator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ViewHolderMarketTrend @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * These lookups resolve lazily, so they rely on the layout already being inflated into this
     * view by init.
     */
    private val pagerMarketTrend: ViewPager2 by lazyFind(R.id.pager_market_trend)
    private val indicatorMarketTrend: ViewPager2Indicator by lazyFind(R.id.indicator_market_trend)
    private val tvTimeStatus: TextView by lazyFind(R.id.tv_market_trend_time_status)

    /**
     * Null until the first bindData; after that the same adapter is reused and only its data is
     * swapped.
     */
    private var adapter: MarketTrendAdapter? = null

    init {
        // Inflates the card layout with this view as the root, so the lazy view lookups above can
        // find their ids inside it.
        FrameLayout.inflate(context, R.layout.layout_market_trend, this)
    }

    /**
     * Must be called with a scope that outlives the quote request, because the refreshed list is
     * rendered through that scope once the callback returns.
     */
    fun bindData(data: List<MarketTrade>, lifecycleScope: CoroutineScope) {
        if (adapter == null) {
            adapter = MarketTrendAdapter()
            pagerMarketTrend.adapter = adapter
        }

        // Only an explicit true enables the external refresh; a missing callback or a false or
        // null answer falls through to rendering the given data unchanged.
        if (SDKInterceptors.quoteInfoCallBack
                ?.useMainAppQuoteInfoAtComponent(TTSDKQuoteComponentType.OPTION_CHANNEL_MARKET_TRENDS) == true
        ) {
            lifecycleScope.launch(Dispatchers.IO) {
                SDKInterceptors.quoteInfoCallBack?.getQuoteInfo(data.map {
                    // Every trade is requested as a stock contract built from its own symbol and
                    // market, one request entry per trade.
                    TTContractInfoModel(it.symbol, it.market, SecType.STK)
                }) { quotes ->
                    data.forEach { trade ->
                        trade.underlyingQuote?.let { underlying ->
                            underlying.update(
                                quotes.find {
                                    // A quote matches only when symbol, market and stock type all
                                    // agree, so a trade can be updated from a quote for the same
                                    // symbol on another market. A trade without an underlying
                                    // quote is skipped and keeps no data from this result.
                                    it.symbol == trade.symbol && it.market == trade.market && it.secType == SecType.STK
                                }
                            )
                        }
                    }

                    // Launched on the scope's own context rather than IO, so rendering does not
                    // stay on the IO dispatcher used for the request.
                    lifecycleScope.launch {
                        renderUI(data)
                    }
                }
            }
        } else {
            renderUI(data)
        }
    }

    private fun renderUI(data: List<MarketTrade>) {
        // Assigning the list goes through the adapter's setter, which refreshes all pages.
        adapter?.datas = data
        // Re-attached on every render so the indicator tracks the page count of the new list.
        indicatorMarketTrend.setViewPager(pagerMarketTrend)

        // Only a single page hides the indicator; every other count, zero included, shows it.
        if (data.size == 1) {
            ViewUtil.hideView(indicatorMarketTrend)
        } else {
            ViewUtil.showView(indicatorMarketTrend)
        }

        // 显示第一项的市场状态和最新时间
        if (data.isNotEmpty() && data[0].underlyingQuote.isNotNull()) {
            // When the first item has no quote, this text keeps whatever an earlier render set.
            tvTimeStatus.text =
                data[0].underlyingQuote!!.marketStatus + " " + data[0].underlyingQuote!!.latestTime
        }
    }

    inner class MarketTrendAdapter : RecyclerView.Adapter<MarketTrendAdapter.MarketTrendViewHolder>() {
        var datas: List<MarketTrade>? = null
            set(value) {
                field = value
                // Every assignment refreshes all pages, even when only one trade's quote changed.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarketTrendViewHolder {
            return MarketTrendViewHolder(ViewUtil.newInstance(parent, R.layout.list_item_market_trend))
        }

        override fun onBindViewHolder(holder: MarketTrendViewHolder, position: Int) {
            datas?.let {
                // A non-empty list always holds the bound position, because getItemCount reports
                // its size.
                if (it.isNotEmpty()) {
                    holder.bindData(it[position])
                }
            }
        }

        override fun getItemCount(): Int = datas?.size ?: 0

        inner class MarketTrendViewHolder(itemView: View) : SimpleViewHolder(itemView) {
            private val tvName = itemView.findViewById<TextView>(R.id.tv_market_trend_name)
            private val tvLastPrice = itemView.findViewById<TextView>(R.id.tv_market_trend_lastprice)
            private val tvChange = itemView.findViewById<TextView>(R.id.tv_market_trend_change)
            private val chartRatio = itemView.findViewById<ThumbTimeChart>(R.id.chart_market_trend)
            private val tvVolumes = itemView.findViewById<TextView>(R.id.tv_market_trend_volume)
            private val tvOption = itemView.findViewById<TextView>(R.id.tv_market_trend_option)
            private val tvOptionVolumes = itemView.findViewById<TextView>(R.id.tv_market_trend_option_volumes)
            private val barCallPut = itemView.findViewById<HedgingBar>(R.id.hedgingbar_market_trend)
            private val tvCall = itemView.findViewById<TextView>(R.id.tv_market_trend_call)
            private val tvPut = itemView.findViewById<TextView>(R.id.tv_market_trend_put)
            private val llOption = itemView.findViewById<FrameLayout>(R.id.fl_market_trade_option)
            private val llContainer = itemView.findViewById<LinearLayout>(R.id.ll_market_trend_container)

            /**
             * Fills one card from a trade. Every field and both listeners are set again on each
             * call, so a recycled holder keeps nothing from the item it showed before.
             */
            fun bindData(data: MarketTrade) {
                // An item without both a quote and a top option returns early. The recycled holder
                // is hidden then, so nothing a previous item bound into it is shown or clickable.
                if (data.underlyingQuote.isNull() || data.topOption.isNull()) {
                    itemView.visibility = View.INVISIBLE
                    return
                }
                // Needed because a holder hidden for an incomplete item may be reused for a
                // complete one.
                itemView.visibility = View.VISIBLE

                // Both are non-null here because of the check above.
                val quote = data.underlyingQuote!!
                val option = data.topOption!!

                // Replaces any listener set by a previous bind, so the click always opens this
                // item's stock.
                itemView.setOnClickListener {
                    IQuoteNavigations.startStockDetail(
                        itemView.context, IBContract(quote.symbol, quote.name)
                    )
                    TrackUtils.onActionClick(
                        "期权Tab",
                        "市场趋势卡片点击",
                        mapOf("SymbolName" to quote.symbol)
                    )
                }
                tvName.text = quote.name
                tvLastPrice.text = NumberUtil.formatPrice(quote.latestPrice, 2, 2)
                // Colour follows the sign of the change. For example, latestPrice 105 and preClose
                // 100 give +5, the rise colour; 95 gives -5, the down colour.
                tvLastPrice.setTextColor(ColorConfigs.getColor(quote.latestPrice - quote.preClose))

                val amount = quote.latestPrice - quote.preClose
                tvChange.text = "${
                    NumberUtil.changeToString(
                        amount, quote.latestPrice, 2
                    )
                } (${NumberUtil.doubleToSignedPercentageString(quote.getRatio())})"
                tvChange.setTextColor(ColorConfigs.getColor(quote.latestPrice - quote.preClose))

                // The same +5 / -5 sign chooses the arrow. A change of exactly 0 takes the last
                // branch with no arrow.
                if (quote.latestPrice - quote.preClose > 0) {
                    // The user's colour convention picks which arrow asset is loaded, and the tint
                    // then applies the configured rise colour to it.
                    val riseDrawable = if (KernelPrefs.isRedDown()) {
                        ResourceUtil.getDrawable(R.drawable.ic_arrow_green_up)
                    } else {
                        ResourceUtil.getDrawable(R.drawable.ic_arrow_red_up)
                    }
                    riseDrawable.setTint(ColorConfigs.getRiseColor())
                    tvChange.setCompoundDrawablesWithIntrinsicBounds(riseDrawable, null, null, null)
                } else if (quote.latestPrice - quote.preClose < 0) {
                    val downDrawable = if (KernelPrefs.isRedDown()) {
                        ResourceUtil.getDrawable(R.drawable.ic_arrow_red_down)
                    } else {
                        ResourceUtil.getDrawable(R.drawable.ic_arrow_green_down)
                    }
                    downDrawable.setTint(ColorConfigs.getDownColor())
                    tvChange.setCompoundDrawablesWithIntrinsicBounds(
                        downDrawable, null, null, null
                    )
                } else {
                    // Clearing matters on a recycled holder: without it, an unchanged item would
                    // keep the arrow left by the item bound before it.
                    tvChange.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

                // Total option volume for the whole underlying, whereas the line below shows only
                // the top option's own volume.
                tvVolumes.text = NumberUtil.nonNegativeToStringWithUnit(data.optionTotalVolume)

                // Expiry is formatted in New York time as yyMMdd, and the right is upper-cased, so
                // a call shows as CALL.
                tvOption.text =
                    "${option.symbol} ${TimeUtil.toString(
                        option.expiry, "yyMMdd", "America/New_York"
                    )} ${option.strike} ${option.right.uppercase()}"
                tvOptionVolumes.text = NumberUtil.nonNegativeToStringWithUnit(option.volume)

                llOption.setOnClickListener {
                    // The detail contract is always built as a US option, with the expiry in full
                    // yyyyMMdd New York time. Only a right reading CALL maps to OptRight.CALL; any
                    // other value becomes PUT.
                    IQuoteNavigations.startOptionDetail(itemView.context, IBContract(
                        option.symbol,
                        quote.name,
                        Region.US,
                        SecType.OPT,
                        TimeUtil.toString(option.expiry, "yyyyMMdd", "America/New_York"),
                        option.strike,
                        when (option.right.uppercase()) {
                            "CALL" -> OptRight.CALL
                            else -> OptRight.PUT
                        }
                    ), false)

                    TrackUtils.onActionClick(
                        "期权Tab",
                        "市场趋势卡片内期权点击",
                        mapOf("SymbolName" to quote.symbol)
                    )
                }

                // Both ratios are shown as whole-percent strings followed by their side label.
                tvCall.text = "${NumberUtil.doubleToIntPercentageString(data.callRatio)} Call"
                tvPut.text = "${NumberUtil.doubleToIntPercentageString(data.putRatio)} Put"

                // The thumbnail chart draws the quote's price series with a line in the direction
                // colour, and passes the same colour with the theme's colorA1 as its pair of
                // colours.
                chartRatio.setSymbol(
                    quote.prices, quote.pricesSize, ColorConfigs.getColor(
                        quote.latestPrice - quote.preClose
                    ), intArrayOf(
                        ColorConfigs.getColor(quote.latestPrice - quote.preClose),
                        ResourceUtil.getColorFromTheme(itemView.context, R.attr.colorA1)
                    )
                )
                // Fixed signs pick the colours, so the call side always takes the positive-change
                // colour and the put side the negative one, whatever the stock did.
                barCallPut.setColor(ColorConfigs.getColor(1.0), ColorConfigs.getColor(-1.0))
                // The bar splits its width from the call and put ratios as given.
                barCallPut.leftValue = data.callRatio.toFloat()
                barCallPut.rightValue = data.putRatio.toFloat()
                // The card background is chosen from the quote itself.
                llContainer.setBackground(quote.getBgResId())
            }
        }
    }
}
