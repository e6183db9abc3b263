/*
 * Shows the best bid and ask price with their sizes, and briefly flashes a field's background when
 * its shown value changes. shimmer is the general entry point for a StockMarket. It first chooses
 * between the normal layout and one of two IPO auction presentations, then sets text sizes and
 * fills both sides through shimmerPriceLayout. shimmerIPO, shimmerComplexOption and shimmerBond
 * feed shimmerPriceLayout directly and never switch layouts. The flash is chosen by comparing new
 * values against the text already on screen, so each view's current text acts as the stored
 * previous state. Taps on a side pass that side's displayed price to onClickAskOrBidListener.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import com.quaroza.common.ui.R
import com.quaroza.kernel.data.quote.MarketIPOAskBid
import com.quaroza.kernel.data.quote.OptionDetail
import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.kernel.data.quote.StockMarket
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.stock.ui.ThemeManager
import com.quaroza.stock.utils.UIUtils

class AskBidPriceAmountView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Lazy lookups resolve on first use, which happens only after init has inflated the layout
     * into this view.
     */
    private val textAsk by lazyFind<TextView>(this, R.id.text_stock_detail_sell_one_price)
    private val textBid by lazyFind<TextView>(this, R.id.text_stock_detail_buy_one_price)
    private val textAskAmount by lazyFind<TextView>(this, R.id.text_stock_detail_sell_one_amount)
    private val textBidAmount by lazyFind<TextView>(this, R.id.text_stock_detail_buy_one_amount)
    private val textBidName by lazyFind<TextView>(this, R.id.text_stock_detail_buy)
    private val textAskName by lazyFind<TextView>(this, R.id.text_stock_detail_sell)
    private val layoutAskInfo by lazyFind<View>(this, R.id.layout_ask_info)
    private val layoutBidInfo by lazyFind<View>(this, R.id.layout_bid_info)
    private val questionIcon by lazyFind<View>(this, R.id.iv_ask_bid_question)

    private val questionIconNyse by lazyFind<View>(this, R.id.iv_ask_bid_question_nyse)

    /**
     * Read once at construction; the flash alpha follows this value even if the theme changes
     * later.
     */
    private val isLightMode = ThemeManager.isLightMode(context)

    /**
     * True while the NYSE auction layout is shown; it is set and cleared by the two switch
     * methods.
     */
    var isIpoNYSEAskBid = false

    init {
        init(context)
    }

    private fun init(context: Context) {
        inflate(context, R.layout.list_head_ask_bid_price_amount, this)
        questionIcon.setOnClickListener(this)
        layoutAskInfo.setOnClickListener(this)
        layoutBidInfo.setOnClickListener(this)
    }

    fun shimmer(detail: StockMarket, preClose: Double) {
        // An IPO with neither a usable ask nor a usable bid (0 or NaN on both sides) gets the
        // auction presentation. In that case the method returns without filling prices, even when
        // the exchange is neither NASDAQ nor NYSE.
        if (detail.isIPO && ((detail.askPrice == 0.0 || detail.askPrice.isNaN()) && (detail.bidPrice == 0.0 || detail.bidPrice.isNaN()))) {
            if (detail is StockDetail) {
                if (detail.exchange == "NASDAQ") {
                    switchToNASQIPOAskBidAmount()
                } else if (detail.exchange == "NYSE") {
                    switchToNYSEIPOAskBidAmount()
                }
            }
            return
        }
        // The normal mode is restored before sizes are set, so the 10sp labels from NASDAQ mode
        // are overwritten here.
        switchToNoIPOAskBidAmount()

        if (detail.isDigiccy) {
            ViewUtil.setTextSize(textAskName, R.dimen.text_size_micro)
            ViewUtil.setTextSize(textBidName, R.dimen.text_size_micro)
            ViewUtil.setTextSize(textAsk, R.dimen.text_size_micro)
            ViewUtil.setTextSize(textBid, R.dimen.text_size_micro)
            ViewUtil.setTextSize(textAskAmount, R.dimen.text_size_micro)
            ViewUtil.setTextSize(textBidAmount, R.dimen.text_size_micro)
        } else {
            ViewUtil.setTextSize(textAskName, R.dimen.text_size_secondary)
            ViewUtil.setTextSize(textBidName, R.dimen.text_size_secondary)
            ViewUtil.setTextSize(textAsk, R.dimen.text_size_secondary)
            ViewUtil.setTextSize(textBid, R.dimen.text_size_secondary)
            ViewUtil.setTextSize(textAskAmount, R.dimen.text_size_secondary)
            ViewUtil.setTextSize(textBidAmount, R.dimen.text_size_secondary)
        }

        // Bid is filled before ask; each side compares only against its own views.
        shimmerPriceLayout(detail.isDigiccy, detail.bidPriceString, preClose, textBid, textBidAmount, detail.bidPrice, detail.bidSize)
        shimmerPriceLayout(detail.isDigiccy, detail.askPriceString, preClose, textAsk, textAskAmount, detail.askPrice, detail.askSize)
    }

    /**
     * Leaves the current layout mode and text sizes as they are, and always formats the size as a
     * non-crypto amount.
     */
    fun shimmerIPO(askBid: MarketIPOAskBid.DataBean, preClose: Double) {
        val bidPrice = askBid.bidPrice
        val askPrice = askBid.askPrice

        shimmerPriceLayout(false, NumberUtil.formatPrice(bidPrice), preClose, textBid, textBidAmount, bidPrice, askBid.bidSize)
        shimmerPriceLayout(false, NumberUtil.formatPrice(askPrice), preClose, textAsk, textAskAmount, askPrice, askBid.askSize)
    }

    fun shimmerComplexOption(askBid: OptionDetail, preClose: Double) {
        val bidPrice = askBid.bidPrice
        val askPrice = askBid.askPrice

        shimmerPriceLayout(false, NumberUtil.formatPrice(bidPrice), preClose, textBid, textBidAmount, bidPrice, askBid.bidSize)
        shimmerPriceLayout(false, NumberUtil.formatPrice(askPrice), preClose, textAsk, textAskAmount, askPrice, askBid.askSize)
    }

    /**
     * For bonds the size slot shows the yield instead of a quantity.
     */
    fun shimmerBond(askBid: StockMarket, preClose: Double) {
        val bidPrice = askBid.bidPrice
        val askPrice = askBid.askPrice

        shimmerPriceLayout(false, askBid.bidPriceString, preClose, textBid, textBidAmount, bidPrice, askBid.bidYield, true)
        shimmerPriceLayout(false, askBid.askPriceString, preClose, textAsk, textAskAmount, askPrice, askBid.askYield, true)

        // Runs after shimmerPriceLayout so the neutral price colour and the yield-sign colours
        // replace the colour it set from price minus preClose.
        textBid.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB1))
        textAsk.setTextColor(ResourceUtil.getColorFromTheme(context, R.attr.colorB1))
        textBidAmount.setTextColor(ColorConfigs.getColor(askBid.bidYield))
        textAskAmount.setTextColor(ColorConfigs.getColor(askBid.askYield))
    }

    /**
     * When the amount passes the check, the view's current text is the previous value. A change in
     * price text flashes the price view, green or red by comparing parsed numbers. The amount is
     * checked only if the price text is unchanged, so at most one of the two views flashes per
     * call.
     */
    private fun shimmerPriceLayout(isDigiccy: Boolean,
                                   priceString: String?,
                                   adjPreClose: Double,
                                   priceView: TextView,
                                   amountView: TextView,
                                   price: Double,
                                   amount: Double,
                                   isBond: Boolean = false) {

        val amountString: String
        // When NumberUtil.invalidPositive rejects the amount, both fields show the placeholder
        // string regardless of price, and no flash happens.
        if (NumberUtil.invalidPositive(amount)) {
            priceView.setText(R.string.common_22)
            amountView.setText(R.string.common_22)
            priceView.setTextColor(ColorConfigs.getDefaultColor())
        } else {
            val lastPrice = NumberUtil.parseDouble(priceView.text.toString())
            if (isDigiccy) {
                amountString = NumberUtil.formatNumber(amount, 4)
            } else if (isBond){
                // The yield is shown without its sign, e.g. -1.2345 is formatted to three decimals
                // with a trailing "%"; shimmerBond's colouring carries the sign.
                amountString = NumberUtil.formatNumber(Math.abs(amount), 3, 3 , false) + "%"
            } else {
                amountString = NumberUtil.nonNegativeToStringWithUnit(amount.toLong())
            }
            // A previous price that parses to 0 skips flashing entirely, so a first fill does not
            // flash.
            if (lastPrice != 0.0) {
                if (!TextUtils.equals(priceView.text.toString(), priceString)) {
                    UIUtils.shimmerBg(priceView, if (!isLightMode) 102 else 76,
                            ColorConfigs.getColor(if (lastPrice < price) 1.0 else -1.0))
                } else {
                    // Parsed as an int, so a previous size shown with a unit suffix or decimals
                    // may compare differently from the raw amount.
                    val lastAmount = NumberUtil.parseInt(amountView.text.toString())
                    if (!TextUtils.equals(amountView.text.toString(), amountString)) {
                        UIUtils.shimmerBg(amountView, if (!isLightMode) 102 else 76,
                                ColorConfigs.getColor(if (lastAmount < amount) 1.0 else -1.0))
                    }
                }
            }
            priceView.text = priceString ?: ""
            amountView.text = amountString
            // Price colour follows its sign against adjPreClose: above, below or equal.
            priceView.setTextColor(ColorConfigs.getColor(price - adjPreClose))
        }
    }

    interface OnClickAskOrBidListener {
        fun onClickAsk(price: String)

        fun onClickBid(price: String)
    }

    var onClickAskOrBidListener: OnClickAskOrBidListener? = null

    /**
     * Only the bid and ask rows are handled here; the question icon's own listener is installed by
     * switchToNASQIPOAskBidAmount.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.layout_bid_info) {
            // The literal "--" means no price to hand out, so the tap is ignored.
            if (textBid.text.toString() == "--") {
                return
            }
            if (onClickAskOrBidListener != null) {
                onClickAskOrBidListener!!.onClickBid(textBid.text.toString())
            }
        } else if (id == R.id.layout_ask_info) {
            if (textAsk.text.toString() == "--") {
                return
            }
            if (onClickAskOrBidListener != null) {
                onClickAskOrBidListener!!.onClickAsk(textAsk.text.toString())
            }
        }
    }

    /**
     * 纳斯达克交易所IPO股票美股集合竞价特殊处理
     */
    private fun switchToNASQIPOAskBidAmount() {
        // Relabels the existing rows rather than swapping layouts, unlike the NYSE variant.
        textAskName.setText(R.string.common_bidding_2)
        textBidName.setText(R.string.common_bidding_1)

        textAskName.textSize = 10f
        textBidName.textSize = 10f
        ViewUtil.showView(questionIcon)
        // Replaces the listener set in init, so the icon opens the NASDAQ explanation dialog.
        questionIcon.setOnClickListener {
            MessageDialogs.showMessage(context,
                    R.string.common_description_1,
                    R.string.common_for_the_securities_listed_on, 0, 0, null, null)
        }
    }

    /**
     * 纽约证券交易所IPO股票美股集合竞价特殊处理
     */
    fun switchToNYSEIPOAskBidAmount(askBidPrice:String?=null) {
        // Swaps in a separate layout; the normal row views keep their old text while hidden.
        isIpoNYSEAskBid = true
        ViewUtil.hideView(findViewById(R.id.layout_stock_ask_bid_amount))
        ViewUtil.showView(findViewById(R.id.layout_ask_bid_ipo_nyse))
        // The price text is updated only when a value is given; a null argument keeps whatever the
        // NYSE price view already shows.
        askBidPrice?.let { findViewById<TextView>(R.id.text_nyse_ipo_price).text = askBidPrice }
        questionIconNyse.setOnClickListener {
            MessageDialogs.showMessage(context,
                    R.string.common_description_1,
                    R.string.common_for_the_securities_listed_on_1, 0, 0, null, null)
        }
    }

    /**
     * 恢复普通模式
     */
    private fun switchToNoIPOAskBidAmount() {
        // Text sizes are not restored here; shimmer sets them right after this call.
        isIpoNYSEAskBid = false
        ViewUtil.showView(findViewById(R.id.layout_stock_ask_bid_amount))
        ViewUtil.hideView(findViewById(R.id.layout_ask_bid_ipo_nyse))
        textAskName.setText(R.string.common_ask)
        textBidName.setText(R.string.common_bid)

        ViewUtil.hideView(questionIcon)
    }
}
