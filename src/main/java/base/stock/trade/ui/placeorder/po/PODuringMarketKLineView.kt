/*
 * Shows an intraday quote strip for the place-order screen: latest price with a tinted trend
 * arrow, change and change ratio, a market-status tag, a time label, and a trigger that toggles an
 * embedded time/candle chart. The host calls setIBContract, which stores the contract and hides
 * the whole view when it is null. updatePriceInfo then fills the fields from a StockMarket
 * snapshot, and the stored contract picks the futures time path. The companion helpers build the
 * up/down arrows from either a signed change string or a numeric difference.
 */
package base.stock.trade.ui.placeorder.po

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.community.ui.ITimeCandleChartComboPortrait
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.lazyFind
import base.stock.tools.orFalse
import base.stock.tools.toggleVisibility
import base.stock.tools.view.ViewUtil
import base.stock.tools.visibleOrGone
import base.stock.tools.visibleOrInvisible
import base.stock.trade.ui.R
import base.stock.trade.ui.placeorder.PlaceOrderProHelper
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.QuoteMarket
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.stock.utils.getTigerThemeContext
import com.quaroza.stock.utils.setInflaterFactory2

class PODuringMarketKLineView @JvmOverloads constructor(
    mContext: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(mContext, attrs, defStyleAttr), View.OnClickListener {

    private val stockPriceTV: TextView by lazyFind(this, R.id.place_order_stock_latest_price)
    private val stockPriceDetailTV: TextView by lazyFind(this, R.id.place_order_stock_price_change_ratio)
    private val stockMarketStatusLayout: LinearLayout by lazyFind(this, R.id.place_order_stock_market_status_layout)
    private val stockMarketStatusTV: TextView by lazyFind(this, R.id.place_order_stock_market_status)
    private val timeCandleTrigger: ImageView by lazyFind(this, R.id.place_order_time_candle_trigger)
    private val closeTimeTv: TextView by lazyFind(this, R.id.market_close_time)
    /**
     * Public so the host can reach the chart; the trigger click only flips its visibility and
     * never changes its data.
     */
    val comboView: ITimeCandleChartComboPortrait by lazyFind(this, R.id.place_order_time_candle)
    private var contract: IBContract? = null

    /**
     * The themed context, when available, is the one used for inflation in init, so the layout's
     * resources resolve against that theme rather than the raw constructor context.
     */
    private var context: Context = getTigerThemeContext(mContext) ?: mContext

    /**
     * Inflation has to come first because the lazily found views only exist once the layout is
     * inflated into this view; touching timeCandleTrigger earlier would find nothing.
     */
    init {
        val inflater = context.setInflaterFactory2()
        inflater.inflate(R.layout.widget_po_during_market_k_line_view, this)
        timeCandleTrigger.setOnClickListener(this)
    }

    /**
     * Resets only the change text and status tag and hides the status row; price, arrow, colors
     * and time label keep their last values.
     */
    fun clear() {
        stockPriceDetailTV.text = null
        stockMarketStatusTV.text = null
        ViewUtil.setVisibleOrGone(stockMarketStatusLayout, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.place_order_time_candle_trigger -> {
                comboView.toggleVisibility()
                // The contract may still be null here if setIBContract was never called with one;
                // it is passed on as is.
                PlaceOrderProHelper.onActionClick(contract, "查看盘中行情")
            }
        }
    }

    fun setIBContract(contract: IBContract?) {
        this.contract = contract
        // The whole strip is shown only while a contract is set, so passing null hides it.
        ViewUtil.setVisibleOrGone(this, null !== this.contract)
    }

    /**
     * US stocks always show the regular-session price, even during extended hours, where only the
     * time becomes the fixed close label. Other markets in extended hours show the extended-hours
     * price, change and time. Everything else shows regular data. A unit-share quote market hides
     * status, time and trigger on every path.
     */
    fun updatePriceInfo(detail: StockMarket, quoteMarket: QuoteMarket = QuoteMarket.NORMAL) {
        val spaceString = "  "
        if (detail.isUs && detail.isStock) {
            stockMarketStatusTV.text = ResourceUtil.getString(R.string.common_intraday_1)
            stockPriceTV.text = detail.latestPriceString
            stockPriceTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getChangeArrowRes(detail), null)
            stockPriceDetailTV.text = detail.changeString + spaceString + detail.changeRatioString
            stockPriceDetailTV.setTextColor(detail.changeColor)
            stockPriceTV.setTextColor(detail.changeColor)
            if (detail.isHourTrading) {
                closeTimeTv.text = US_MARKET_END_TIME
            } else {
                // Shorter or null times leave the previous label untouched; a 19-character time
                // keeps its last 12 characters.
                if ((detail.latestTime?.length ?: 0) >= 12) {
                    closeTimeTv.text = detail.latestTime?.takeLast(12).orEmpty()
                }
            }
        } else if (detail.isHourTrading) {
            stockMarketStatusTV.text = detail.hourTradingTagString
            stockPriceTV.text = detail.hourTradingPriceString
            stockPriceTV.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                getChangeArrowRes(detail.hourTradingChange),
                null
            )
            stockPriceDetailTV.text = detail.hourTradingChangeString + spaceString + detail.hourTradingChangeRatioString
            stockPriceDetailTV.setTextColor(detail.hourTradingChangeColor)
            stockPriceTV.setTextColor(detail.hourTradingChangeColor)

            closeTimeTv.text = detail.hourTradingTime
        } else {
            stockMarketStatusTV.text = ResourceUtil.getString(R.string.common_intraday_1)
            stockPriceTV.text = detail.latestPriceString
            stockPriceTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getChangeArrowRes(detail), null)
            stockPriceDetailTV.text = detail.changeString + spaceString + detail.changeRatioString
            stockPriceDetailTV.setTextColor(detail.changeColor)
            stockPriceTV.setTextColor(detail.changeColor)

            // Futures with a known zone format quoteTime as HH:mm:ss in that zone. The return
            // skips the generic time handling below, so the visibility rules are repeated first.
            if (contract?.isFuture.orFalse() &&
                !TextUtils.isEmpty(KernelService.getQuoteService().getZoneId(contract!!))
            ) {
                closeTimeTv.text = TimeUtil.toString(
                    detail.quoteTime,
                    "HH:mm:ss",
                    KernelService.getQuoteService().getZoneId(contract!!)
                )

                stockMarketStatusTV.visibleOrInvisible(!quoteMarket.isUnitShare)
                closeTimeTv.visibleOrGone(!quoteMarket.isUnitShare)
                timeCandleTrigger.visibleOrGone(!quoteMarket.isUnitShare)
                return
            }

            // CN/HK keep the last 8 characters, AU 16, others 12; takeLast returns the whole
            // string when it is shorter. An empty or null time leaves the old label.
            if (!detail.latestTime.isNullOrEmpty()){
                val takeLastCount = when {
                    detail.isCn || detail.isHk -> 8
                    detail.isAu -> 16
                    else -> 12
                }
                closeTimeTv.text = detail.latestTime.takeLast(takeLastCount)
            }
        }
        stockMarketStatusTV.visibleOrInvisible(!quoteMarket.isUnitShare)
        closeTimeTv.visibleOrGone(!quoteMarket.isUnitShare)
        timeCandleTrigger.visibleOrGone(!quoteMarket.isUnitShare)
    }

    companion object {
        private const val US_MARKET_END_TIME = "16:00 ET"

        // 盘中行情-趋势
        fun getChangeArrowRes(stockMarket: StockMarket): Drawable? {
            val arrowDrawable: Drawable?

            val change = stockMarket.changeString
            if (change.isNullOrEmpty()) {
                return null
            } else {
                if (change.startsWith("+")) {
                    arrowDrawable = ResourceUtil.getDrawable(R.drawable.icon_arrow_up_green)
                    arrowDrawable.setTint(ColorConfigs.getRiseColor())
                    return arrowDrawable
                } else if (change.startsWith("-")) {
                    arrowDrawable = ResourceUtil.getDrawable(R.drawable.icon_arrow_down_red)
                    arrowDrawable.setTint(ColorConfigs.getDownColor())
                    return arrowDrawable
                }
            }
            return null
        }

        fun getChangeArrowRes(diff: Double): Drawable? {
            // NaN and changes that NumberUtil treats as too small give no arrow, so a near-zero
            // difference shows no trend.
            if (NumberUtil.isPriceChangeTooSmall(diff) or diff.isNaN()) return null
            val arrowDrawable: Drawable?

            if (diff > 0) {
                arrowDrawable = ResourceUtil.getDrawable(R.drawable.icon_arrow_up_green)
                arrowDrawable.setTint(ColorConfigs.getRiseColor())
                return arrowDrawable
            } else {
                arrowDrawable = ResourceUtil.getDrawable(R.drawable.icon_arrow_down_red)
                arrowDrawable.setTint(ColorConfigs.getDownColor())
                return arrowDrawable
            }
        }
    }
}
