/*
 * Shows one bid/ask level as two tappable rows, each with a level badge, a price and a size, and
 * briefly brightens a row's tinted background when its price changes between updates. The
 * constructor inflates the layout, styles both rows through initView and makes this view the click
 * listener for both containers. Callers push data through shimmer, which writes the text and then
 * calls shimmerBg; shimmerBg compares against the stored prices and runs one fade animation shared
 * by both rows. Taps hand the stored price for that side to the listener given to
 * setOnClickAskOrBidListener.
 */
package base.stock.trade.ui.widget.askbid

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import base.stock.data.config.ColorConfigs
import base.stock.tools.ColorUtil
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.lazyFind
import base.stock.trade.ui.R
import kotlin.math.roundToInt

class AskBidPriceAmountLiteView : FrameLayout, View.OnClickListener {

    private val vBidContainer by lazyFind<ViewGroup>(R.id.bid_container)
    private val vBid1 by lazyFind<TextView>(R.id.bid_1)
    private val vBidPrice by lazyFind<TextView>(R.id.bid_price)
    private val vBidAmount by lazyFind<TextView>(R.id.bid_amount)

    private val vAskContainer by lazyFind<ViewGroup>(R.id.ask_container)
    private val vAsk1 by lazyFind<TextView>(R.id.ask_1)
    private val vAskPrice by lazyFind<TextView>(R.id.ask_price)
    private val vAskAmount by lazyFind<TextView>(R.id.ask_amount)

    /**
     * Price change since the previous shimmer call. The animator's update listener reads these
     * fields on every frame, so a call made during a fade changes the colors that fade uses.
     */
    private var bidIncrease: Double = 0.0
    private var askIncrease: Double = 0.0
    /**
     * Non-null while a fade runs. shimmerBg returns early in that case, so only one animation runs
     * at a time; onAnimationEnd clears it.
     */
    private var mAnimator: ValueAnimator? = null
    /**
     * Resting background alpha; a fade starts at shimmerAlphaHighlight and settles back to this
     * value.
     */
    private val shimmerAlpha = 30
    private val shimmerAlphaHighlight = 51

    /**
     * Double.NaN marks that no price has arrived yet, so onClick does not pass it on if clicked
     * before any shimmer call.
     */
    private var bidPrice: Double = Double.NaN
    private var askPrice: Double = Double.NaN

    private var onClickAskOrBidListener: OnClickAskOrBidListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.view_ask_bid_price_amount_lite, this)
        initView(vBid1, vBidPrice, vBidAmount, vBidContainer, true)
        initView(vAsk1, vAskPrice, vAskAmount, vAskContainer, false)
        vBidContainer.setOnClickListener(this)
        vAskContainer.setOnClickListener(this)
        bidPrice = Double.NaN
        askPrice = Double.NaN
    }

    /**
     * Bid rows take ColorConfigs.getColor(1.0) and ask rows take getColor(-1.0), the same signs
     * shimmerBg passes for a side with no price move. The container background must stay a
     * ShapeDrawable, because invalidateBg recolors only that type.
     */
    private fun initView(oneView: TextView, priceView: TextView, amountView: TextView, containerView: View, isBid: Boolean) {
        val color = ColorConfigs.getColor(if (isBid) 1.0 else -1.0)

        val d = context.resources.displayMetrics.density
        // Eight radii give an x and a y radius for each of four corners, all 3dp; at density 2.0
        // each is 6px.
        oneView.background = ShapeDrawable(RoundRectShape(
            kotlin.floatArrayOf(3f * d, 3f * d, 3f * d, 3f * d, 3f * d, 3f * d, 3f * d, 3f * d),
            null, null
        )).apply {
            paint.color = color
            paint.style = Paint.Style.FILL
        }
        oneView.typeface = ResourceUtil.getMediumFont(context)
        priceView.setTextColor(color)

        // Passing no radii gives square corners.
        containerView.background = ShapeDrawable(RoundRectShape(null, null, null)).apply {
            paint.color = ColorUtil.getAlphaColor(shimmerAlpha, color)
            paint.style = Paint.Style.FILL
        }
    }

    fun setOnClickAskOrBidListener(listener: OnClickAskOrBidListener?) {
        onClickAskOrBidListener = listener
    }

    fun shimmer(detail: AskBidLiteData, pos: Int) {
        renderPriceAmount(pos, detail.bidPriceString, detail.bidSizeString, detail.bidSize, vBid1, vBidPrice, vBidAmount)
        renderPriceAmount(pos, detail.askPriceString, detail.askSizeString, detail.askSize, vAsk1, vAskPrice, vAskAmount)
        shimmerBg(detail)
    }

    private fun renderPriceAmount(pos: Int, priceString: String?, sizeString: String?, amount: Double, posView: TextView, priceView: TextView, amountView: TextView) {
        // pos is zero-based, so pos 0 shows "1".
        posView.text = (pos + 1).toString()
        // When NumberUtil.invalidPositive rejects the size, both price and size show the common_22
        // placeholder; otherwise a null string shows as blank.
        if (!NumberUtil.invalidPositive(amount)) {
            priceView.text = priceString ?: ""
            amountView.text = sizeString ?: ""
        } else {
            priceView.setText(R.string.common_22)
            amountView.setText(R.string.common_22)
        }
    }

    private fun shimmerBg(detail: AskBidLiteData) {
        // A change is computed only when both the new and the stored price pass the check;
        // otherwise it is 0.0 and that side does not flash. Example: stored 10.00, new 10.05 gives
        // bidIncrease 0.05.
        bidIncrease = if (!NumberUtil.invalidPositive(detail.bidPrice) && !NumberUtil.invalidPositive(bidPrice)) {
            detail.bidPrice - bidPrice
        } else {
            0.0
        }
        askIncrease = if (!NumberUtil.invalidPositive(detail.askPrice) && !NumberUtil.invalidPositive(askPrice)) {
            detail.askPrice - askPrice
        } else {
            0.0
        }

        // The prices are stored before the early return, so the next comparison and any click use
        // the latest values even while a fade is running.
        bidPrice = detail.bidPrice
        askPrice = detail.askPrice
        if (mAnimator != null) {
            return
        }
        // When neither side moved, both rows go straight to their resting tint.
        if (bidIncrease != 0.0 || askIncrease != 0.0) {
            mAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 680
                addUpdateListener { animation ->
                    val alpha = shimmerAlpha + ((shimmerAlphaHighlight - shimmerAlpha) * (animation.animatedValue as Float)).roundToInt()
                    // A side that did not move keeps its resting tint; a side that moved is
                    // colored by ColorConfigs.getColor(increase), so the sign of the move picks
                    // the color.
                    val colorBid = if (bidIncrease == 0.0) ColorUtil.getAlphaColor(shimmerAlpha, ColorConfigs.getColor(1.0)) else ColorUtil.getAlphaColor(alpha, ColorConfigs.getColor(bidIncrease))
                    invalidateBg(vBidContainer, colorBid)
                    val colorAsk = if (askIncrease == 0.0) ColorUtil.getAlphaColor(shimmerAlpha, ColorConfigs.getColor(-1.0)) else ColorUtil.getAlphaColor(alpha, ColorConfigs.getColor(askIncrease))
                    invalidateBg(vAskContainer, colorAsk)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Clearing the field lets the next shimmerBg call start a new fade.
                        mAnimator = null
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
        } else {
            invalidateBg(vBidContainer, ColorUtil.getAlphaColor(shimmerAlpha, ColorConfigs.getColor(1.0)))
            invalidateBg(vAskContainer, ColorUtil.getAlphaColor(shimmerAlpha, ColorConfigs.getColor(-1.0)))
        }
    }

    /**
     * Changes the existing drawable's paint in place, then invalidates the drawable so it redraws
     * with the new color.
     */
    private fun invalidateBg(view: View, color: Int) {
        (view.background as? ShapeDrawable)?.let {
            it.paint.color = color
            view.invalidateDrawable(it)
        }
    }

    interface OnClickAskOrBidListener {
        fun onClickBid(view: AskBidPriceAmountLiteView, price: Double)
        fun onClickAsk(view: AskBidPriceAmountLiteView, price: Double)
    }

    /**
     * The callback gets the raw price stored by the last shimmerBg call, even when the row shows
     * the placeholder text.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.bid_container -> {
                if (!bidPrice.isNaN()) {
                    onClickAskOrBidListener?.onClickBid(this, bidPrice)
                }
            }
            R.id.ask_container -> {
                if (!askPrice.isNaN()) {
                    onClickAskOrBidListener?.onClickAsk(this, askPrice)
                }
            }
        }
    }
}
