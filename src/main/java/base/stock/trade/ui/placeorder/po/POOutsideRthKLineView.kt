/*
 * Shows a US stock's extended-hours or overnight quote row and an expandable intraday chart inside
 * the order page. setIBContract stores the contract and the overnight flag, fills the text rows
 * from a cached stock detail or requests one, and decides whether the view is shown. The receivers
 * added in registerEvent then feed detail updates and chart data back in. Once an accepted detail
 * broadcast finds the view should be shown, a handler loop re-requests chart data every 6 seconds
 * while the hosting activity is alive; clear and detaching from the window remove its pending
 * messages.
 */
package base.stock.trade.ui.placeorder.po

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle

import base.stock.chart.BaseStockChart
import base.stock.chart.TimeIndexChart
import base.stock.chart.data.ChartMode
import base.stock.chart.widget.StockChartInfoBarPortrait
import base.stock.consts.Event
import base.stock.data.ChartPeriod
import base.stock.data.Region
import base.stock.data.config.ColorConfigs
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.gone
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.quickLazy
import base.stock.tools.visible
import base.stock.tools.visibleOrGone
import base.stock.tools.component.IntentUtil
import base.stock.tools.component.ViewBroadCastHelper
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.PlaceOrderProHelper

import com.quaroza.common.ChartDataContainer
import com.quaroza.common.QuoteTime
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.chart.HourTradingTimeData
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.quotechart.ChartPrefs

/**
 * Shows the pre/post-market or overnight quote of a US stock in the order page,
 * with an expandable time chart that refreshes periodically while visible.
 */
class POOutsideRthKLineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, ViewBroadCastHelper.OnRegisterEvent {

    /**
     * Handler that runs the refresh loop; refresh messages are queued on it and removed from it by
     * clear and onDetachedFromWindow.
     */
    private val mainHandler by quickLazy {
        POHandler()
    }

    private val stockMarketStatusTV: TextView by lazyFind(this, R.id.place_order_stock_market_status)
    private val stockPriceTV: TextView by lazyFind(this, R.id.place_order_stock_latest_price)
    private val stockPriceDetailTV: TextView by lazyFind(this, R.id.place_order_stock_price_change_ratio)
    private val closeTimeTV: AppCompatTextView by lazyFind(this, R.id.market_close_time)
    private val timeCandleTrigger: ImageView by lazyFind(this, R.id.place_order_time_candle_trigger)
    val timeIndexChartLayout: FrameLayout by lazyFind(this, R.id.place_order_time_index_chart_layout)
    /**
     * While the user scrubs the chart, the highlight listener shows the popup info bar with the
     * highlighted values and hides it again when the highlight ends.
     */
    private val timeIndexChart: TimeIndexChart by quickLazy {
        (findViewById<TimeIndexChart>(R.id.place_order_time_index_chart)).apply {
            priceChart.setShowHighlightListener(object : BaseStockChart.ShowHighlightListener {
                override fun onShowHighlightInfo(highlightInfoTexts: LinkedHashMap<String, Pair<String, Int>>) {
                    visible(popupInfoLayout)
                    popupInfoLayout.setInfo(highlightInfoTexts)
                    // Stops scrolling ancestors from taking over the touch gesture while a
                    // highlight is being dragged.
                    parent.requestDisallowInterceptTouchEvent(true)
                }

                override fun onDismissHighlightInfo() {
                    gone(popupInfoLayout)
                }
            })
        }

    }
    internal val popupInfoLayout: StockChartInfoBarPortrait by lazyFind(this, R.id.btn_chart_popup_info)

    private val broadcastHelper by quickLazy {
        ViewBroadCastHelper(this)
    }

    /**
     * Holds only a US stock contract: setIBContract stores null for anything else, so the
     * receivers and checks below treat null as nothing to show.
     */
    private var contract: IBContract? = null

    /**
     * Selects overnight or extended-hours mode. It decides which StockDetail fields are shown,
     * which chart data container is read and which QUOTE_OUTSIDE_RTH_PO broadcasts are accepted.
     * It is reset to false whenever the contract is rejected.
     */
    private var isOvernight = false

    /**
     * Tag taken from the current detail in updatePriceInfo. onClick compares it with two literal
     * tags to choose the action label it reports, and it is null when no detail is shown.
     */
    private var hourTradingTimeDataDetailTag: String? = null

    /**
     * elapsedRealtime of the last accepted STOCK_DETAIL_DATA broadcast, used for the 800 ms
     * throttle in registerEvent.
     */
    private var onLoadPriceDataCompleteTime: Long = 0

    /**
     * The layout must be inflated before any lazyFind field is touched. Reading timeIndexChart
     * here also runs its initializer, so the highlight listener is in place from construction.
     */
    init {
        inflate(context, R.layout.widget_po_outsie_rth_k_line_view, this)
        timeCandleTrigger.setOnClickListener(this)

        popupInfoLayout.setShowPnlPosCost(ChartPrefs.isShowCostPrice())
        popupInfoLayout.setHaveHolding(false)
        popupInfoLayout.updateChartPeriod(ChartPeriod.hourMinute)

        timeIndexChart.chartMode = ChartMode.PortraitMode
        timeIndexChart.setSupportIndexSwitch(false)
    }

    /**
     * Resets the text rows to placeholders and stops the refresh loop, but keeps the contract,
     * mode and visibility as they are.
     */
    fun clear() {
        updatePriceInfo(null);

        mainHandler.removeMessages(MSG_WHAT_REFRESH)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mainHandler.removeMessages(MSG_WHAT_REFRESH)
    }

    /**
     * Toggles the chart, then reports an action only when the current tag equals one of the two
     * literal tags; any other tag, or null, reports nothing.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.place_order_time_candle_trigger) {
            toggleChartVisibility()
            if (hourTradingTimeDataDetailTag == "盘前") {
                PlaceOrderProHelper.onActionClick(contract, "查看盘前行情")
            } else if (hourTradingTimeDataDetailTag == "盘后") {
                PlaceOrderProHelper.onActionClick(contract, "查看盘后行情")
            }
        }
    }

    private fun toggleChartVisibility() {
        if (timeIndexChartLayout.visibility == View.VISIBLE) {
            timeIndexChartLayout.visibility = View.GONE
        } else {
            timeIndexChartLayout.visibility = View.VISIBLE
            // force bypasses the visible and expanded checks, because the chart has only just been
            // expanded.
            tryToFetchChartData(true)
        }
    }

    private fun isChartVisible(): Boolean {
        return timeIndexChartLayout.visibility == View.VISIBLE
    }

    override fun registerEvent() {
        // Time-data updates are used only in extended-hours mode and read the hour-trading
        // container directly. The second setData argument is true unless the stock is an index or
        // its detail has isKCB set.
        broadcastHelper.registerEvent(Event.STOCK_DETAIL_UPDATE_TIME_DATA_OUTSIDE_RTH, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (this@POOutsideRthKLineView.contract == null) {
                    return
                }

                if (this@POOutsideRthKLineView.contract?.symbol != IntentUtil.getExtraString(intent)) {
                    return
                }

                if (isOvernight) {
                    return
                }

                val timeData = ChartDataContainer.getHourTradingInstance().getTimeData(
                        this@POOutsideRthKLineView.contract, ChartPeriod.hourMinute)
                // The null check at the top of this receiver guards the !! here.
                val stockDetail = KernelService.getQuoteService().getStockDetail(this@POOutsideRthKLineView.contract!!.key)
                timeIndexChart.setData(timeData, !(StockDetail.isIndex(stockDetail, this@POOutsideRthKLineView.contract) || stockDetail?.isKCB == true))
            }
        })

        broadcastHelper.registerEvent(Event.QUOTE_OUTSIDE_RTH_PO, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                onLoadOutsideRthDataComplete(intent)
            }
        })

        broadcastHelper.registerEvent(Event.STOCK_DETAIL_DATA, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (this@POOutsideRthKLineView.contract == null) {
                    return
                }

                if (this@POOutsideRthKLineView.contract!!.symbol != IntentUtil.getExtraString(intent)) {
                    return
                }

                if (!IntentUtil.isSuccessWithoutError(intent)) {
                    return
                }

                // Throttle. A broadcast at 10,000 ms is accepted and recorded. One at 10,500 ms is
                // dropped, since 500 < 800. One at 10,900 ms passes and becomes the new mark.
                if (SystemClock.elapsedRealtime() - onLoadPriceDataCompleteTime < 800) {
                    return
                }

                onLoadPriceDataCompleteTime = SystemClock.elapsedRealtime()
                onLoadPriceDataComplete(intent)
            }
        })
    }

    private fun onLoadPriceDataComplete(intent: Intent) {
        if (shouldOutsideRthBeVisible()) {
            visible(this)
            updatePriceInfo()

            // The loop is started only if no refresh message is already queued, so repeated detail
            // broadcasts do not run parallel loops.
            if (!mainHandler.hasMessages(MSG_WHAT_REFRESH)) {
                mainHandler.sendEmptyMessage(MSG_WHAT_REFRESH)
            }
        } else {
            gone(this)
        }
    }

    override fun registerLifeCycle(lifecycle: Lifecycle) {
        broadcastHelper.registerLifeCycle(lifecycle)
    }

    /**
     * Handles the response to requestOutsideRthData. The intent's is_overnight flag, which
     * defaults to false when missing, must match the view's mode in both directions. The intent
     * must then report success and not be a repeat. The parsed data must match the contract's
     * symbol and carry a detail that is not invalid.
     */
    private fun onLoadOutsideRthDataComplete(intent: Intent?) {
        if (this.contract == null) {
            return
        }

        if (intent == null) {
            return
        }
        if (!isOvernight && intent.getBooleanExtra("is_overnight", false)) {
            return
        }
        if (isOvernight && !intent.getBooleanExtra("is_overnight", false)) {
            return
        }

        if (!IntentUtil.isSuccessNotRepeat(intent)) {
            return
        }

        val data = HourTradingTimeData.fromJson(IntentUtil.extractMsg(intent))
        if (data == null) {
            return
        }
        if (this.contract!!.symbol != data.symbol) {
            return
        }

        val quoteDetail = data.detail
        if (quoteDetail == null) {
            return
        }

        if (quoteDetail.isInvalid) {
            return
        }

        val stockDetail = KernelService.getQuoteService().getStockDetail(this@POOutsideRthKLineView.contract?.key)

        // The container matches the mode. The parsed message's drawMode is copied onto the cached
        // time data before it is drawn, and a null timeData is still passed to setData.
        val instance = if (isOvernight) {
            ChartDataContainer.getOvernightInstance()
        } else {
            ChartDataContainer.getHourTradingInstance()
        }
        val timeData = instance.getTimeData(this@POOutsideRthKLineView.contract, ChartPeriod.hourMinute)

        if (timeData != null) {
            timeData.drawMode = data.drawMode
        }

        timeIndexChart.setData(timeData, !(StockDetail.isIndex(stockDetail, this@POOutsideRthKLineView.contract) || stockDetail?.isKCB == true))
    }

    /**
     * Shown only for a US stock; a null contract fails the first check, which guards the !! below.
     * With a cached detail, the symbol must not have changed and the current mode's trading flag
     * must be set. Without a detail, only extended-hours mode can show, and only outside the
     * regular US session.
     */
    private fun shouldOutsideRthBeVisible(): Boolean {
        if (!this.contract?.isUs.orFalse()) {
            return false
        }
        if (!this.contract?.isStock.orFalse()) {
            return false
        }
        val stockDetail = KernelService.getQuoteService().getStockDetail(this@POOutsideRthKLineView.contract!!.key)
        return if (stockDetail != null) {
            !stockDetail.isSymbolChanged && (!isOvernight && stockDetail.isHourTrading || isOvernight && stockDetail.isOvernightTrading)
        } else {
            !isOvernight && !QuoteTime.isDuringMarket(Region.US)
        }
    }

    /**
     * A rejected contract clears the stored contract and mode, but the text rows are still filled
     * from the argument's cached detail when one exists.
     */
    fun setIBContract(contract: IBContract?, overnight: Boolean = false) {
        if (contract != null && contract.isUs && contract.isStock) {
            this.contract = contract
            isOvernight = overnight
        } else {
            this.contract = null
            isOvernight = false
        }

        if (contract != null) {
            val detail = KernelService.getQuoteService().getStockDetail(contract.key)
            if (detail != null) {
                updatePriceInfo(detail)
            } else {
                updatePriceInfo(null)

                // In extended-hours mode a missing detail is requested. The reply arrives as
                // STOCK_DETAIL_DATA and goes through the throttle in registerEvent. Overnight mode
                // never requests one here.
                if (!isOvernight) {
                    KernelService.getQuoteService().loadStockDetailData(contract, Event.STOCK_DETAIL_DATA)
                }
            }
        }

        this.visibleOrGone(shouldOutsideRthBeVisible())
    }

    /**
     * The default argument is evaluated at each call, so it reads the cached detail for the
     * current contract. clear passes null explicitly to force the placeholders.
     */
    private fun updatePriceInfo(stockDetail: StockDetail? = KernelService.getQuoteService().getStockDetail(contract?.key)) {
        if (stockDetail == null) {
            hourTradingTimeDataDetailTag = null

            stockMarketStatusTV.text = "--"
            stockPriceTV.text = "--"
            stockPriceTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            stockPriceDetailTV.text = "--  --"
            stockPriceTV.setTextColor(ColorConfigs.getColor(0.0))
            stockPriceDetailTV.setTextColor(ColorConfigs.getColor(0.0))
            closeTimeTV.text = null
        } else {
            if (isOvernight) {
                val content = stockDetail.overnightTradingTag

                hourTradingTimeDataDetailTag = content

                stockMarketStatusTV.text = ResourceUtil.getString(R.string.mobile_comm_common_overnight)
                stockPriceTV.text = stockDetail.overnightTradingPriceString
                // The arrow at the end of the price text is chosen from the change value by
                // PODuringMarketKLineView's helper. The same pattern follows for extended hours.
                stockPriceTV.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        PODuringMarketKLineView.getChangeArrowRes(stockDetail.overnightTradingChange),
                        null
                )
                stockPriceDetailTV.text = stockDetail.overnightTradingChangeString + "  " +
                        stockDetail.overnightTradingChangeRatio
                stockPriceTV.setTextColor(stockDetail.overnightTradingChangeColor)
                stockPriceDetailTV.setTextColor(stockDetail.overnightTradingChangeColor)
                closeTimeTV.text = stockDetail.overnightTradingTime
            } else {
                val content = stockDetail.hourTradingTag
                hourTradingTimeDataDetailTag = content

                // Labels the row as pre-market or post-market from isPreMarket.
                stockMarketStatusTV.text = ResourceUtil.getString(if (stockDetail.isPreMarket) R.string.common_pre else R.string.common_post_1)
                stockPriceTV.text = stockDetail.hourTradingPriceString
                stockPriceTV.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        PODuringMarketKLineView.getChangeArrowRes(stockDetail.hourTradingChange),
                        null)
                stockPriceDetailTV.text = stockDetail.hourTradingChangeString + "  " +
                        stockDetail.hourTradingChangeRatioString
                stockPriceTV.setTextColor(stockDetail.hourTradingChangeColor)
                stockPriceDetailTV.setTextColor(stockDetail.hourTradingChangeColor)
                closeTimeTV.text = stockDetail.hourTradingTime
            }
        }
    }

    /**
     * Unforced calls come from the refresh loop and send a request only while the view should be
     * shown and the chart is expanded. The reply comes back as QUOTE_OUTSIDE_RTH_PO, handled by
     * onLoadOutsideRthDataComplete.
     */
    private fun tryToFetchChartData(force: Boolean = false) {
        if (!force && (!shouldOutsideRthBeVisible() || !isChartVisible())) {
            return
        }

        contract?.let {
            KernelService.getQuoteService().requestOutsideRthData(Event.QUOTE_OUTSIDE_RTH_PO, it, isOvernight)
        }
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    private inner class POHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            if (msg.what == MSG_WHAT_REFRESH) {
                // Unwrap context wrappers to reach the hosting activity
                val viewContext = context
                // Only one wrapper level is removed; a context that is neither wrapper type is
                // used as is.
                val originalContext = when (viewContext) {
                    is FontScaleContext -> viewContext.originalContext
                    is TigerThemeContext -> viewContext.originalContext
                    else -> viewContext
                }
                val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) {
                    originalContext as Activity
                } else {
                    null
                }
                when {
                    // With no hosting activity, or one that is finishing, the message is not
                    // rescheduled, which ends the loop.
                    activity == null -> return
                    activity.isFinishing -> return
                }
                tryToFetchChartData()
                // The next tick is scheduled 6000 ms later even when tryToFetchChartData sent
                // nothing. The loop keeps running while the chart is collapsed and only skips the
                // request.
                mainHandler.sendEmptyMessageDelayed(MSG_WHAT_REFRESH, 6000)
            }
        }
    }

    private companion object {
        /**
         * what code shared by every message of the refresh loop.
         */
        @Deprecated("") const val MSG_WHAT_REFRESH = 1
    }
}
