/*
 * Shows the best ask and bid of a quote with their sizes, plus a bar built from the two sizes, and
 * reports a tapped price to a listener. updateStyle decides, from the contract kind and quote
 * permission, whether the ask/bid rows or the buy/sell progress labels are visible.
 * updateAskBidPriceAndQuantity then fills the rows. Each price view's tag keeps the last numeric
 * price: NaN when there is no data, 0.0 without permission, otherwise the quote price. onClick
 * reads that tag back.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.data.quote.WIDetail
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.ui.quote.AskBidBar
import com.quaroza.stock.utils.UIUtils

/**
 * Acts as its own click listener, so both rows share one handler that tells them apart by view id.
 */
class POAskBidView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Read once at construction, so it fixes which of the two values passed to UIUtils.shimmerBg
     * is used for the life of the view.
     */
    private val isLightMode: Boolean = ThemeManager.isLightMode(context)
    /**
     * These are resolved through lazyFind from the inflated layout, so the init block inflates
     * before any of them is read.
     */
    private val askBidBar: AskBidBar by lazyFind(R.id.po_progress_bar)
    private val askLayout: LinearLayout by lazyFind(R.id.po_ask_layout)
    private val askPriceTV: AppCompatTextView by lazyFind(R.id.po_ask_price)
    private val askCountTV: AppCompatTextView by lazyFind(R.id.po_ask_count)
    private val bidLayout: LinearLayout by lazyFind(R.id.po_bid_layout)
    private val bidPriceTV: AppCompatTextView by lazyFind(R.id.po_bid_price)
    private val bidCountTV: AppCompatTextView by lazyFind(R.id.po_bid_count)

    private val progressBuyTV: TextView by lazyFind(R.id.po_progress_buy)
    private val progressSellTV: TextView by lazyFind(R.id.po_progress_sell)
    /**
     * Written only by shimmer, so they keep their previous values when an update has no detail or
     * no permission.
     */
    var askPrice: Double = 0.0
        private set
    var bidPrice: Double = 0.0
        private set

    /**
     * Receives the tapped ask or bid price; it is never called while that row's tag is NaN.
     */
    var onPriceClickListener: OnPriceClickListener? = null

    init {
        // Inflation must come before the calls below, which reach the child views.
        LinearLayout.inflate(context, R.layout.widget_po_ask_bid_view, this)

        hideProgressLabels()
        hideAskBidData()
        askLayout.setOnClickListener(this)
        bidLayout.setOnClickListener(this)
        // Runs setNoData, so both price tags hold NaN from the start; onClick casts those tags to
        // Double and relies on them having been set.
        updateAskBidPriceAndQuantity(null)
    }

    private fun hideProgressLabels() {
        ViewUtil.setVisibleOrGone(progressBuyTV, false)
        ViewUtil.setVisibleOrGone(progressSellTV, false)
    }

    private fun showProgressLabels() {
        ViewUtil.setVisibleOrGone(progressBuyTV, true)
        ViewUtil.setVisibleOrGone(progressSellTV, true)
    }

    /**
     * A null contract hides the rows, shows the labels and resets the data. Otherwise the rows
     * show for US stocks, options, futures, isSi and multi-leg contracts, UK stocks only with
     * isUkQuoteLv1, and HK stocks or isWI contracts only with HK Lv1 or Lv2. Any other contract
     * gets the progress labels.
     */
    fun updateStyle(contract: IBContract?) {
        if (contract == null) {
            hideAskBidData()
            showProgressLabels()
            updateAskBidPriceAndQuantity(null, false)
            return
        }
        if ((contract.isUs() && contract.isStock()) ||
                contract.isOption() ||
                contract.isSi() ||
                contract.isFuture() ||
                (contract.isUk() && contract.isStock() && AccountKernelModel.isUkQuoteLv1()) ||
                (contract.isHk() && (contract.isWI() || contract.isStock()) && (AccountKernelModel.isHkQuoteLv1() || AccountKernelModel.isHkQuoteLv2())) ||
                contract.isMLEG) {
            hideProgressLabels()
            showAskBidData()
        } else {
            hideAskBidData()
            showProgressLabels()
        }
    }

    /**
     * hasPermission defaults to false, so callers must pass true to show real values. With a
     * detail but no permission, the bar and tags go to zero while the texts keep what they showed
     * before. With permission, the bar takes the sizes and shimmer fills both rows against a
     * previous close.
     */
    fun updateAskBidPriceAndQuantity(detail: StockMarket?, hasPermission: Boolean = false) {
        if (detail == null) {
            setNoData()
        } else {
            if (!hasPermission) {
                askBidBar.setData(0.0, 0.0)
                askPriceTV.tag = 0.0
                bidPriceTV.tag = 0.0
            } else {
                askBidBar.setData(detail.askSize, detail.bidSize)
                when (detail) {
                    is StockDetail -> {
                        // Futures compare against preClose and other stock details against
                        // realPreClose; every other detail type uses preClose.
                        val preClose = if (detail.isFuture)
                            detail.preClose
                        else
                            detail.realPreClose
                        shimmer(detail, preClose)
                    }
                    is OptionDetail -> shimmer(detail, detail.preClose)
                    is WIDetail -> {
                        shimmer(detail, detail.preClose)
                    }
                    else -> shimmer(detail, detail.preClose)
                }
            }
        }
    }

    private fun setNoData() {
        askPriceTV.text = "--"
        askCountTV.text = "--"
        bidPriceTV.text = "--"
        bidCountTV.text = "--"
        // A key of zero means no change, the same key shimmerPriceLayout produces when the price
        // equals the previous close.
        val evenColor = ColorConfigs.getColor(0.0)
        askPriceTV.setTextColor(evenColor)
        bidPriceTV.setTextColor(evenColor)
        // NaN marks no data, so onClick ignores taps on either row.
        askPriceTV.tag = Double.NaN
        bidPriceTV.tag = Double.NaN
        askBidBar.setData(0.0, 0.0)
    }

    private fun showAskBidData() {
        ViewUtil.setVisibleOrGone(askLayout, true)
        ViewUtil.setVisibleOrGone(bidLayout, true)
    }

    private fun hideAskBidData() {
        ViewUtil.setVisibleOrGone(askLayout, false)
        ViewUtil.setVisibleOrGone(bidLayout, false)
    }

    /**
     * Both rows share one previous close, so the ask and bid colours differ only through their own
     * prices.
     */
    private fun shimmer(quoteDetail: StockMarket, adjPreClose: Double) {
        shimmerPriceLayout(quoteDetail.askPriceString, adjPreClose, askPriceTV, askCountTV, quoteDetail.askPrice, quoteDetail.askSize)
        shimmerPriceLayout(quoteDetail.bidPriceString, adjPreClose, bidPriceTV, bidCountTV, quoteDetail.bidPrice, quoteDetail.bidSize)
        bidPrice = quoteDetail.bidPrice
        askPrice = quoteDetail.askPrice
    }

    // Flashes the price (or, if unchanged, the size) background when the value changes, tinted by direction
    private fun shimmerPriceLayout(priceString: String,
                                   adjPreClose: Double,
                                   priceView: TextView,
                                   amountView: TextView,
                                   price: Double,
                                   amount: Double) {
        priceView.tag = price
        // The previous price is read back from the displayed text before it is overwritten; a
        // parsed value of 0.0 skips any flash.
        val lastPrice = NumberUtil.parseDouble(priceView.text.toString())
        if (lastPrice != 0.0) {
            // Example: old text "10.50" against new string "10.60" with price 10.6 differs, and
            // 10.5 < 10.6 picks getColor(1.0). A drop picks -1.0, and so does an equal parsed
            // value with different text.
            if (!TextUtils.equals(priceView.text.toString(), priceString)) {
                UIUtils.shimmerBg(priceView,
                        if (!isLightMode)
                            102
                        else
                            76,
                        ColorConfigs.getColor(if (lastPrice < price) 1.0 else -1.0))
            } else {
                // This check runs only when the price text is unchanged. It prefers the exact size
                // stored in the tag by the previous update and falls back to parsing the formatted
                // text.
                val lastAmount = (amountView.tag as? Double) ?: NumberUtil.parseDouble(amountView.text.toString())
                // Compares formatted strings, so a size change that formats to the same text does
                // not flash.
                if (!TextUtils.equals(amountView.text.toString(), NumberUtil.nonNegativeToStringWithUnit(amount.toLong()))) {
                    UIUtils.shimmerBg(amountView,
                            if (!isLightMode)
                                102
                            else
                                76,
                            ColorConfigs.getColor(if (lastAmount < amount) 1.0 else -1.0))
                }
            }
        }
        priceView.text = priceString
        amountView.text = NumberUtil.nonNegativeToStringWithUnit(amount.toLong())
        amountView.tag = amount
        // The colour follows the change from the previous close; for example, a price of 10.6
        // against 10.0 passes 0.6.
        priceView.setTextColor(ColorConfigs.getColor(price - adjPreClose))
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.po_ask_layout -> {
                // The cast holds because init already set the tag; a 0.0 left by a no-permission
                // update still reaches the listener.
                val price = askPriceTV.tag as Double
                if (!price.isNaN()) {
                    onPriceClickListener?.onClick(price)
                }
            }
            R.id.po_bid_layout -> {
                val price = bidPriceTV.tag as Double
                if (!price.isNaN()) {
                    onPriceClickListener?.onClick(price)
                }
            }
        }
    }

    interface OnPriceClickListener {
        fun onClick(price: Double)
    }
}
