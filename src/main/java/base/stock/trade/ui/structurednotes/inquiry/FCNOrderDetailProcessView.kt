/*
 * Shows a four-step track of a structured-note inquiry's progress, where each step has a name, a
 * date and time, a node image and a line to the next step. updateProgressUI turns the inquiry
 * status string into an FCNInquiryStatus and fills each step whose number is at or below that
 * status's step. Step 3 shows either Quoted or Completed, and the line into it changes its look to
 * match. setDate writes one timestamp into a step's date and time views and shows them.
 */
package base.stock.trade.ui.structurednotes.inquiry

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import base.stock.tiger.trade.data.structurednotes.FCNInquiryStatus
import base.stock.tiger.trade.data.structurednotes.StructuredNotesInquiryDetailInquiryInfo
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.lazyFind
import base.stock.tools.visible
import base.stock.trade.ui.R

class FCNOrderDetailProcessView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val step1TextLayout: LinearLayout by lazyFind(R.id.step1_text_layout)
    private val step1Name: TextView by lazyFind(R.id.step1_name)
    private val step1Date: TextView by lazyFind(R.id.step1_date)
    private val step1Time: TextView by lazyFind(R.id.step1_time)

    private val step2TextLayout: LinearLayout by lazyFind(R.id.step2_text_layout)
    private val step2Name: TextView by lazyFind(R.id.step2_name)
    private val step2Date: TextView by lazyFind(R.id.step2_date)
    private val step2Time: TextView by lazyFind(R.id.step2_time)

    private val step3TextLayout: LinearLayout by lazyFind(R.id.step3_text_layout)
    private val step3Name: TextView by lazyFind(R.id.step3_name)
    private val step3Date: TextView by lazyFind(R.id.step3_date)
    private val step3Time: TextView by lazyFind(R.id.step3_time)

    private val step4TextLayout: LinearLayout by lazyFind(R.id.step4_text_layout)
    private val step4Name: TextView by lazyFind(R.id.step4_name)
    private val step4Date: TextView by lazyFind(R.id.step4_date)
    private val step4Time: TextView by lazyFind(R.id.step4_time)

    private val step1ImgLayout: FrameLayout by lazyFind(R.id.step1_img_layout)
    private val step1Node: ImageView by lazyFind(R.id.step1_node)

    private val step2ImgLayout: FrameLayout by lazyFind(R.id.step2_img_layout)
    private val step2Node: ImageView by lazyFind(R.id.step2_node)

    private val step3ImgLayout: FrameLayout by lazyFind(R.id.step3_img_layout)
    private val step3Node: ImageView by lazyFind(R.id.step3_node)

    private val step4ImgLayout: FrameLayout by lazyFind(R.id.step4_img_layout)
    private val step4Node: ImageView by lazyFind(R.id.step4_node)

    private val step1to2Line: View by lazyFind(R.id.step1to2_line)
    private val step2to3Line: View by lazyFind(R.id.step2to3_line)
    private val step3to4Line: View by lazyFind(R.id.step3to4_line)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_fcn_order_detail_process, this, true)
    }

    /**
     * This only adds state: nodes are made visible and lines selected, but nothing is hidden or
     * deselected. A second call with an earlier status therefore keeps what a later status drew.
     */
    fun updateProgressUI(inquiryInfo: StructuredNotesInquiryDetailInquiryInfo?) {
        if (inquiryInfo == null || inquiryInfo.inquiryStatus == null) return
        // FCNInquiryStatus.valueOf throws on a name that is not an enum constant, and the catch
        // swallows it. Any exception thrown partway leaves the steps already filled in place.
        try {
            val stepStatus = FCNInquiryStatus.valueOf(inquiryInfo.inquiryStatus!!)

            // Submitted 提交询价
            if (stepStatus.step >= 1) {
                step1Name.text = context.getString(FCNInquiryStatus.Submitted.nameResId)
                // A null timestamp skips setDate, so this step's date and time views keep their
                // earlier text and visibility.
                inquiryInfo.submittedTime?.let { setDate(it, step1Date, step1Time) }
                step1Node.visible()
            }
            // Quoting 询价中
            if (stepStatus.step >= 2) {
                step2Name.text = context.getString(FCNInquiryStatus.Quoting.nameResId)
                inquiryInfo.quotingTime?.let { setDate(it, step2Date, step2Time) }
                step2Node.visible()
                step1to2Line.isSelected = true
            }
            // Quoted 已报价  Completed 交易完成
            if (stepStatus.step >= 3) {
                // Any status that reaches step 3 other than Quoted, including one with step 4,
                // takes the Completed branch.
                if (inquiryInfo.inquiryStatus == FCNInquiryStatus.Quoted.name) {
                    step3Name.text = context.getString(FCNInquiryStatus.Quoted.nameResId)
                    inquiryInfo.quotedTime?.let { setDate(it, step3Date, step3Time) }
                    // The Quoted state draws the 2-to-3 link 2.5dp high with the dotted theme
                    // drawable and leaves it unselected. The else branch uses 2dp, the solid
                    // drawable and selection.
                    step2to3Line.layoutParams.height = DensityUtil.dp2px(2.5f)
                    step2to3Line.background = ResourceUtil.getDrawableFromTheme(step2to3Line.context, R.attr.icStepDotLine)
                } else {
                    step3Name.text = context.getString(FCNInquiryStatus.Completed.nameResId)
                    inquiryInfo.completedTime?.let { setDate(it, step3Date, step3Time) }
                    step2to3Line.layoutParams.height = DensityUtil.dp2px(2f)
                    step2to3Line.isSelected = true
                    step2to3Line.background = ResourceUtil.getDrawableFromTheme(step2to3Line.context, R.attr.icStepLine)
                }
                step3Node.visible()
            }
            // Expired 已过期
            if (stepStatus.step >= 4) {
                step4Name.text = context.getString(FCNInquiryStatus.Expired.nameResId)
                inquiryInfo.expiredTime?.let { setDate(it, step4Date, step4Time) }
                step4Node.visible()
                step3to4Line.isSelected = true
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Fills and shows both views from one timestamp, with the time in 24-hour form, e.g. 14:05:09.
     */
    private fun setDate(date: Long, dateTv: TextView, timeTv: TextView) {
        dateTv.text = TimeUtil.toDate(date)
        dateTv.visible()

        timeTv.text = TimeUtil.toString(date, "HH:mm:ss")
        timeTv.visible()
    }
}
