/*
 * Renders a lifecycle timeline with trade, issue and final payment dates, a dot for each date, a
 * progress bar and a floating current-date label. The layout is inflated at construction, and the
 * child views are looked up lazily on first use. setData takes a reference time, either the
 * knock-out date or today, marks each dot whose date that time has reached, and sets the bar from
 * where the time falls between issue and final payment.
 */
package base.stock.trade.ui.fcn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import base.stock.data.Region
import base.stock.tiger.trade.data.FCNLifeCycleDetail
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.gone
import base.stock.tools.visibleOrGone
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.fcn.viewmodel.FCNLifeCycleViewModel

import kotlin.math.roundToInt

class FCNLifeCycleTimeLine @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val tadayLayout: LinearLayout by lazy {
        findViewById(R.id.current_time_layout)
    }
    private val tadayView: TextView by lazy {
        findViewById(R.id.current_time)
    }
    private val orderFilledDate: TextView by lazy {
        findViewById(R.id.order_filled_date)
    }
    private val issuedDate: TextView by lazy {
        findViewById(R.id.order_issued_date)
    }
    private val expiredDate: TextView by lazy {
        findViewById(R.id.order_expired_date)
    }
    private val orderFilledPoint: View by lazy {
        findViewById(R.id.order_filled_point)
    }
    private val issuedPoint: View by lazy {
        findViewById(R.id.issued_point)
    }
    private val expiredPoint: View by lazy {
        findViewById(R.id.expired_point)
    }
    private val progressBar: ProgressBar by lazy {
        findViewById(R.id.progress)
    }

    /**
     * Pixel length assumed for the bar, fixed at construction as screen width less 90dp; all
     * progress and label-offset maths below use it.
     */
    private val progressBarLength = AndroidUtil.getScreenWidth() - DensityUtil.dp2px(90f)

    init {
        // Must run before any lazy view is read, because each lookup searches this inflated
        // layout.
        inflate(context, R.layout.layout_fcn_life_cycle_time_line, this)
    }

    fun setData(data: FCNLifeCycleDetail) {
        val isKnockedOut = data.status == FCNLifeCycleViewModel.Status.KNOCKED_OUT.key
        // A knocked-out product freezes the timeline at its knock-out date; otherwise today's
        // 00:00:00 for Region.CN is used, and all dates are compared as millisecond values.
        var currentTime = if (isKnockedOut) {
            data.knockOutDate
        } else {
            TimeUtil.specificTimeMillis(System.currentTimeMillis(), Region.CN, "00:00:00")
        }

        // 设置时间显示
        tadayView.text = TimeUtil.toString(currentTime, "MM/dd/yyyy")
        orderFilledDate.text = TimeUtil.toString(data.tradeDate, "MM/dd/yyyy")
        issuedDate.text = TimeUtil.toString(data.issueDate, "MM/dd/yyyy")
        expiredDate.text = TimeUtil.toString(data.finalPaymentDate, "MM/dd/yyyy")

        // A dot counts as reached when the reference time equals or passes its date.
        changePointStatus(orderFilledPoint, currentTime >= data.tradeDate)
        changePointStatus(issuedPoint, currentTime >= data.issueDate)
        changePointStatus(expiredPoint, currentTime >= data.finalPaymentDate)

        // At exactly the issue date this branch empties the bar, and the middle branch below is
        // skipped because it needs a strictly later time.
        if (currentTime <= data.issueDate) {
            // 当前时间未过发行日
            gone(tadayLayout)
            // 设置进度条
            progressBar.progress = 0
        }
        if (currentTime >= data.finalPaymentDate) {
            // 当前时间在最终支付时结束
            gone(tadayLayout)
            progressBar.progress = 100
        }
        // The first 70dp of the bar is a fixed lead-in, and the rest is split by the share of the
        // issue-to-payment term that has elapsed. Example: bar 1000px, 70dp = 200px, a quarter of
        // the term elapsed gives firstRange 20, percentage 25, lastRange 800*25/1000 = 20,
        // progress 40.
        if (currentTime > data.issueDate && currentTime < data.finalPaymentDate) {
            // 当前时间在 "发行" 之后 && "最终支付" 之前
            val firstRange = NumberUtil.bigDecimalDivide(
                DensityUtil.dp2px(70f) * 100.0,
                progressBarLength.toDouble(),
                2
            )
            val percentage = NumberUtil.bigDecimalDivide(
                (currentTime - data.issueDate) * 100.0,
                (data.finalPaymentDate - data.issueDate).toDouble(),
                2
            )
            val lastRange = NumberUtil.bigDecimalDivide(
                (progressBarLength - DensityUtil.dp2px(70f)) * percentage,
                progressBarLength.toDouble(),
                2
            )
            progressBar.progress = (firstRange + lastRange).roundToInt()
            // Integer offset of the bar position from its centre; with 1000px and progress 40 it
            // is -100, so scrollTo(100, 0) shifts the label's content 100px to the left.
            val moveX = progressBarLength * (progressBar.progress - 50) / 100
            tadayLayout.scrollTo(-moveX, 0)
            visibleOrGone(tadayLayout, !isKnockedOut)
        }
    }

    /**
     * Reached dots get the theme's icStepComplete drawable at 18dp square; the others get the
     * plain point drawable at 10dp, set through the existing layout params.
     */
    private fun changePointStatus(view: View, complete: Boolean) {
        if (complete) {
            view.setBackgroundResource(
                ResourceUtil.getDrawableResId(
                    context, R.attr.icStepComplete
                )
            )
            view.layoutParams.width = DensityUtil.dp2px(18f)
            view.layoutParams.height = DensityUtil.dp2px(18f)
        } else {
            view.setBackgroundResource(R.drawable.bg_fcn_life_cycle_time_line_point)
            view.layoutParams.width = DensityUtil.dp2px(10f)
            view.layoutParams.height = DensityUtil.dp2px(10f)
        }
    }
}
