/*
 * Shows an option profit-and-loss curve with its break-even point, strike-based point, maximum
 * profit and maximum loss, under a title that opens or closes the curve. The host attaches the
 * price and count editors, then calls update with the order figures. Tapping the title checks
 * those editors first, and toggles the content only when neither holds a non-positive value. Each
 * toggle saves the resulting open state to TradePrefs and redraws the arrow. The content starts
 * hidden.
 */
package base.stock.trade.ui.placeorder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.isVisible
import base.stock.tools.lazyFind
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.quaroza.stock.ui.widget.AdjustNumEditText
import com.quaroza.stock.ui.widget.LeftRightTextView
import com.quaroza.stock.ui.widget.PnlCurveChart

/**
 * 盈亏曲线
 */
class POPnlCurveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val mCurveChart by lazyFind<PnlCurveChart>(R.id.layout_place_order_pnl_curve_chart)
    private val mLayoutTitle by lazyFind<View>(R.id.layout_place_order_pnl_title_layout)

    private val mBreakEvenPointView by lazyFind<LeftRightTextView>(R.id.layout_place_order_pnl_even_point)
    private val mMaxLossPointView by lazyFind<LeftRightTextView>(R.id.layout_place_order_pnl_loss_point)
    private val mMaxProfitView by lazyFind<LeftRightTextView>(R.id.layout_place_order_pnl_profit)
    private val mMaxLossView by lazyFind<LeftRightTextView>(R.id.layout_place_order_pnl_loss)

    /**
     * The block that togglePnlCurve shows or hides; its visibility drives both the saved
     * preference and the arrow icon.
     */
    private val mContent by lazyFind<View>(R.id.layout_place_order_pnl_content)

    private val textProfitAndLossCurve by lazyFind<TextView>(R.id.text_profit_and_loss_curve)

    /**
     * Both editors may stay null; onClick then uses price 1.0 and count 1, so the checks pass and
     * the curve toggles.
     */
    private var priceANET: AdjustNumEditText? = null
    private var countANET: AdjustNumEditText? = null

    init {
        inflate(context, R.layout.layout_place_order_pnl_curve, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textProfitAndLossCurve.setOnClickListener(this)
        // Only the content is hidden here; no arrow drawable is set until the first click or
        // toggle.
        setContentVisible(false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_profit_and_loss_curve -> {
                // A price such as 0.0 puts an error on the price editor, redraws the arrow for the
                // current state and returns without toggling.
                if ((priceANET?.displayValue ?: 1.0) <= 0) {
                    priceANET?.let {
                        ViewUtil.setRawError(
                            it.editText,
                            ResourceUtil.getString(R.string.common_please_enter_the_correct_pric)
                        )
                    }
                    ViewUtil.setTextViewDrawable(
                        textProfitAndLossCurve, ResourceUtil.getDrawableResId(
                            context, if (mContent.isShown) R.attr.triangleUpIconOrg else R.attr.triangleDownIconOrg
                        ), 2
                    )
                    return
                }
                // The count check reads numberInt, so a count of 0 flags the count editor the same
                // way and also leaves the curve as it is.
                if ((countANET?.numberInt ?: 1) <= 0) {
                    countANET?.let {
                        ViewUtil.setRawError(
                            it.editText,
                            ResourceUtil.getString(R.string.common_please_input_appropriate_number)
                        )
                    }
                    ViewUtil.setTextViewDrawable(
                        textProfitAndLossCurve, ResourceUtil.getDrawableResId(
                            context, if (mContent.isShown) R.attr.triangleUpIconOrg else R.attr.triangleDownIconOrg
                        ), 2
                    )
                    return
                }
                // Opens the content when it is hidden and closes it when it is shown.
                togglePnlCurve(!mContent.isVisible)
            }
        }
    }

    /**
     * Stores mContent's visibility as it is after the change, not the argument. The arrow uses
     * isShown, which is false while any ancestor is hidden, so it can point down while the content
     * itself is visible.
     */
    fun togglePnlCurve(open: Boolean) {
        ViewUtil.setVisibleOrGone(mContent, open)
        TradePrefs.setOptPnlCurveOpen(mContent.isVisible)
        ViewUtil.setTextViewDrawable(
            textProfitAndLossCurve, ResourceUtil.getDrawableResId(
                context, if (mContent.isShown) R.attr.triangleUpIconOrg else R.attr.triangleDownIconOrg
            ), 2
        )
    }

    fun setDependentPriceEditor(priceANET: AdjustNumEditText?) {
        this.priceANET = priceANET
    }

    fun setDependentCountEditor(countANET: AdjustNumEditText?) {
        this.countANET = countANET
    }

    /**
     * Unlike togglePnlCurve, this neither saves the state nor redraws the arrow.
     */
    fun setContentVisible(visible: Boolean) {
        ViewUtil.setVisibleOrGone(mContent, visible)
    }

    fun setTitleVisible(visible: Boolean) {
        ViewUtil.setVisibleOrGone(mLayoutTitle, visible)
    }

    /**
     * The sign of stockCount picks the case: positive is a buy, negative is a sell, and zero shows
     * 0 for both extremes.
     */
    fun update(
        stockCount: Double,
        price: Double,
        strike: Double,
        entitlementRatio: Double,
        isCall: Boolean
    ) {
        mCurveChart.show(stockCount, price, strike, entitlementRatio, isCall)
        //收支平衡点
        val currentBalance = PnlCurveChart.getBalance(price, strike, entitlementRatio, isCall)
        mBreakEvenPointView.setTextRight(NumberUtil.formatNumber(currentBalance, 2))
        // The strike is always shown; only its label switches between max loss point (buy) and max
        // profit point (sell or zero).
        mMaxLossPointView.setTextRight(NumberUtil.formatNumber(strike, 2))
        if (stockCount > 0) { //买入
            mMaxLossPointView.setTextLeft(R.string.common_max_loss_point)
            // Buying costs the premium: stockCount 2 at price 1.5 shows -3.0. A call's profit is
            // unbounded; a put's is stockCount × break-even ÷ ratio, for example 2 × 8 ÷ 1 = 16.
            mMaxLossView.setTextRight(NumberUtil.doubleBigToStringWithUnit(-stockCount * price, false))
            if (isCall) mMaxProfitView.setTextRight("+∞") else {
                mMaxProfitView.setTextRight(
                    NumberUtil.doubleBigToStringWithUnit(
                        stockCount * (currentBalance) / entitlementRatio, false
                    )
                )
            }
        } else if (stockCount < 0) {//卖出
            // Selling gains the premium: stockCount -2 at price 1.5 shows 3.0. A call's loss is
            // unbounded, and a put's loss uses the same formula, which comes out negative because
            // stockCount is negative.
            mMaxLossPointView.setTextLeft(R.string.common_max_profit_point)
            mMaxProfitView.setTextRight(
                NumberUtil.doubleBigToStringWithUnit(
                    -stockCount * price,
                    false
                )
            )

            if (isCall) mMaxLossView.setTextRight("-∞") else {
                mMaxLossView.setTextRight(
                    NumberUtil.doubleBigToStringWithUnit(
                        stockCount * (currentBalance) / entitlementRatio, false
                    )
                )
            }
        } else {
            mMaxLossPointView.setTextLeft(R.string.common_max_profit_point)
            // 最大盈利
            mMaxProfitView.setTextRight("0")
            // 最大损失
            mMaxLossView.setTextRight("0")
        }
    }
}
