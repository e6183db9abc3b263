/*
 * A fixed-height row that sums up the master order as three prefix/value label pairs, with an icon
 * that depends on the language. Callers pick one setContentFor… method per order type. Each method
 * rewrites all six labels and blanks the first pair when the order has only a price and a
 * quantity. clearContent empties every label. Prices and quantities pass through the private
 * setPrice and setQty formatters.
 */
package base.stock.trade.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import base.stock.tools.LanguageUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.data.FutureUtils
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import com.quaroza.kernel.data.IBContract

class PlaceOrderBasicOrderAdditionalMasterOrderOmnibusPro @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Label views are looked up lazily, so they resolve only after init has inflated the layout
     * into this frame.
     */
    private val icon by lazy { findViewById<AppCompatImageView>(R.id.icon) }
    private val value1Prefix by lazy { findViewById<AppCompatTextView>(R.id.value1_prefix) }
    private val value1 by lazy { findViewById<AppCompatTextView>(R.id.value1) }
    private val value2Prefix by lazy { findViewById<AppCompatTextView>(R.id.value2_prefix) }
    private val value2 by lazy { findViewById<AppCompatTextView>(R.id.value2) }
    private val value3Prefix by lazy { findViewById<AppCompatTextView>(R.id.value3_prefix) }
    private val value3 by lazy { findViewById<AppCompatTextView>(R.id.value3) }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_place_order_basic_order_additional_master_order_omnibus_pro,
            this
        )
        // Non-Chinese languages get the English icon attribute and all others get the Chinese one;
        // the drawable is resolved from the current theme.
        val icId = if (LanguageUtil.isNonChinese())
            R.attr.icPlaceOrderMasterEn else R.attr.icPlaceOrderMasterCn
        icon.setImageDrawable(ResourceUtil.getDrawableFromTheme(context, icId))
    }

    /**
     * Height is forced to exactly HEIGHT_DP, converted to pixels, whatever the parent asks for;
     * the width keeps the parent's spec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(HEIGHT_DP), View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * A market order has no price figure, so the price slot shows the market text and the first
     * pair is blanked.
     */
    fun setContentForMarketOrder(qty: Double?) {
        value1Prefix.text = ""
        value1.text = ""
        value2Prefix.text = "${ResourceUtil.getString(R.string.common_price)}: "
        value2.text = ResourceUtil.getString(R.string.mobile_comm_common_market)
        value3Prefix.text = "${ResourceUtil.getString(R.string.mobile_comm_common_qty)}: "
        value3.setQty(qty)
    }

    fun setContentForLimitOrder(contract: IBContract, limitPrice: Double?, qty: Double?, limitPriceDecimalCount: Int) {
        value1Prefix.text = ""
        value1.text = ""
        value2Prefix.text = "${ResourceUtil.getString(R.string.common_price)}: "
        value2.setPrice(contract, limitPrice, limitPriceDecimalCount)
        value3Prefix.text = "${ResourceUtil.getString(R.string.mobile_comm_common_qty)}: "
        value3.setQty(qty)
    }

    fun setContentForStopLossOrder(contract: IBContract, stopPrice: Double?, qty: Double?, stopPriceDecimalCount: Int) {
        value1Prefix.text = ""
        value1.text = ""
        value2Prefix.text = "${ResourceUtil.getString(R.string.common_stop)}: "
        value2.setPrice(contract, stopPrice, stopPriceDecimalCount)
        value3Prefix.text = "${ResourceUtil.getString(R.string.mobile_comm_common_qty)}: "
        value3.setQty(qty)
    }

    /**
     * Of the plain order types, only stop-limit fills all three pairs: the stop price goes in the
     * first and the limit price in the second.
     */
    fun setContentForStopLimitOrder(contract: IBContract, stopPrice: Double?, limitPrice: Double?, qty: Double?, stopPriceDecimalCount: Int, limitPriceDecimalCount: Int) {
        value1Prefix.text = "${ResourceUtil.getString(R.string.common_stop)}: "
        value1.setPrice(contract, stopPrice, stopPriceDecimalCount)
        value2Prefix.text = "${ResourceUtil.getString(R.string.common_price)}: "
        value2.setPrice(contract, limitPrice, limitPriceDecimalCount)
        value3Prefix.text = "${ResourceUtil.getString(R.string.mobile_comm_common_qty)}: "
        value3.setQty(qty)
    }

    /**
     * When isMarket is true, the market text replaces the limit price, and limitPrice and its
     * decimal count go unused.
     */
    fun setContentForConditionalOrder(contract: IBContract, isMarket: Boolean, triggerPrice: Double?, limitPrice: Double?, qty: Double?, triggerPriceDecimalCount: Int, limitPriceDecimalCount: Int) {
        value1Prefix.text = "${ResourceUtil.getString(R.string.common_trigger)}: "
        value1.setPrice(contract, triggerPrice, triggerPriceDecimalCount)
        value2Prefix.text = "${ResourceUtil.getString(R.string.common_price)}: "
        if (isMarket) {
            value2.text = ResourceUtil.getString(R.string.mobile_comm_common_market)
        } else {
            value2.setPrice(contract, limitPrice, limitPriceDecimalCount)
        }
        value3Prefix.text = "${ResourceUtil.getString(R.string.mobile_comm_common_qty)}: "
        value3.setQty(qty)
    }

    /**
     * Blanks every label, prefixes included, whereas each setter always fills the second and third
     * pairs.
     */
    fun clearContent() {
        value1Prefix.text = ""
        value1.text = ""
        value2Prefix.text = ""
        value2.text = ""
        value3Prefix.text = ""
        value3.text = ""
    }

    /**
     * Null is checked first, so the formatters never receive null and show "--" instead; interest
     * futures use their own formatter and ignore priceDecimalCount, while other prices pass 0 and
     * priceDecimalCount to formatNumber.
     */
    private fun AppCompatTextView.setPrice(contract: IBContract, price: Double?, priceDecimalCount: Int) {
        this.text = when {
            price == null -> "--"
            contract.isInterestFuture -> FutureUtils.formatInterestFuturePrice(price, false)
            else -> NumberUtil.formatNumber(price, 0, priceDecimalCount)
        }
    }

    /**
     * Whole quantities get 0 decimals and fractional ones get 2, e.g. 100.0 uses 0 and 2.5 uses 2;
     * a null qty also asks for 2 and goes straight to formatNumber.
     */
    private fun AppCompatTextView.setQty(qty: Double?) {
        this.text = NumberUtil.formatNumber(qty, if (qty != null && NumberUtil.isInteger(qty)) 0 else 2)
    }

    companion object {
        /**
         * Row height in dp, converted to pixels in onMeasure.
         */
        const val HEIGHT_DP = 50f
    }
}
