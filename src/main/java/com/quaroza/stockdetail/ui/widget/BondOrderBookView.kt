/*
 * Shows a bond's best bid and ask as price and yield to maturity, with a rounded colored badge on
 * each side. The six text views are resolved once in the constructor right after inflation, and
 * updateDetail refills them from a StockDetail on every call. In the pro version, updateDetail
 * hides the view before touching any field, and nothing in this class shows it again.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import base.stock.data.config.ColorConfigs
import base.stock.tools.ResourceUtil
import base.stock.tools.gone
import base.stock.tools.hardware.DensityUtil

import com.quaroza.kernel.data.quote.StockDetail
import com.quaroza.stock.BaseUIPrefs
import com.quaroza.stockdetail.R

class BondOrderBookView : FrameLayout {
    private val bidPrice: TextView
    private val askPrice: TextView
    private val bidYtm: TextView
    private val askYtm: TextView
    private val bidPosition: TextView
    private val askPosition: TextView

    /**
     * Delegates to the main constructor with no attributes and a zero default style.
     */
    constructor(context: Context) : this(context, null)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // The layout must be inflated before the findViewById calls below, since they search this
        // view's children.
        View.inflate(context, R.layout.layout_stock_bond_order_book, this)
        bidPrice = findViewById(R.id.tv_bond_order_book_bid_price)
        askPrice = findViewById(R.id.tv_bond_order_book_ask_price)
        bidYtm = findViewById(R.id.tv_bond_order_book_bid_ytm)
        askYtm = findViewById(R.id.tv_bond_order_book_ask_ytm)
        bidPosition = findViewById(R.id.tv_bond_order_book_bid_position)
        askPosition = findViewById(R.id.tv_bond_order_book_ask_position)
    }

    fun updateDetail(data: StockDetail) {
        if (BaseUIPrefs.isProVersion()) {
            this.gone()
            return
        }
        this.bidPrice.text = data.getBidPriceString()
        this.askPrice.text = data.getAskPriceString()
        this.bidYtm.text = data.getYtmString(data.bidYield)
        this.askYtm.text = data.getYtmString(data.askYield)
        // ColorConfigs chooses each yield's text color from that yield value itself.
        this.bidYtm.setTextColor(ColorConfigs.getColor(data.bidYield))
        this.askYtm.setTextColor(ColorConfigs.getColor(data.askYield))
        updatePosition(bidPosition, false)
        updatePosition(askPosition, true)
    }

    /**
     * Only the background is set and the position text is left as inflated. Ask badges use the
     * down color and bid badges the rise color, both with 3dp corners and a 0.5dp transparent
     * stroke.
     */
    private fun updatePosition(textView: TextView, isAsk: Boolean) {
        val gd = GradientDrawable()
        gd.setColor(if (isAsk) ColorConfigs.getDownColor() else ColorConfigs.getRiseColor())
        gd.cornerRadius = DensityUtil.dp2px(3f).toFloat()
        gd.setStroke(DensityUtil.dp2px(0.5f), ResourceUtil.getColor(R.color.transparent))
        textView.background = gd
    }
}
