/*
 * Shows a single text remark in a transparent popup placed above or below an anchor, depending on
 * where there is more vertical room. The companion marks every regex match of each comment key in
 * a text as a clickable span without underline. Clicking a span logs a tracking event and opens a
 * confirmation dialog holding that key's comment. popupComments estimates a pixel offset for a
 * character position inside a TextView and opens this popup there.
 */
package base.stock.trade.ui.dialogs

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

import base.stock.consts.AppBehaviorCons
import base.stock.tools.view.SafeClickableSpanBuilder
import base.stock.trade.ui.R
import base.stock.widget.dialog.CommonDialog

import com.quaroza.kernel.data.account.Account
import com.quaroza.kernel.utils.TrackUtils

class RemarkPopupWindow(context: Context) : PopupWindow(context) {
    private val rootView = LayoutInflater.from(context).inflate(R.layout.widget_remark_popup_window, null)

    /**
     * Looked up on first use, which is the first setText call.
     */
    private val remarkTextView by lazy { rootView.findViewById<TextView>(R.id.explain_remark) }

    init {
        setBackgroundDrawable(ColorDrawable(0))
        contentView = rootView
        isOutsideTouchable = true
        isTouchable = true
        isFocusable = true
        animationStyle = R.style.dropdown_menu_anim_style
        width = WRAP_CONTENT
        height = WRAP_CONTENT
    }

    fun setText(text: String) {
        remarkTextView.text = text
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        val appRootView: View = anchor.rootView
        val displayFrame = Rect()
        val anchorFrame = Rect()
        appRootView.getGlobalVisibleRect(displayFrame)
        anchor.getGlobalVisibleRect(anchorFrame)
        var availableHeight = anchorFrame.top - displayFrame.top
        if (availableHeight > displayFrame.bottom - anchorFrame.bottom) {
            animationStyle = R.style.dropdown_menu_up_anim_style
            rootView.layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // MeasureSpec 0 (UNSPECIFIED) yields the content's natural height for the cap below.
            rootView.measure(0, 0)
            val popWindowHeight = rootView.measuredHeight
            availableHeight = availableHeight.coerceAtMost(popWindowHeight)
            rootView.layoutParams.height = availableHeight
            // The negative offset lifts the popup above the anchor by its capped height plus the
            // anchor height, and yoff extends the gap upward.
            super.showAsDropDown(anchor, xoff, -availableHeight - anchor.height - yoff, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        } else {
            animationStyle = R.style.dropdown_menu_anim_style
            super.showAsDropDown(anchor, xoff, yoff, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        }
    }

    companion object {
        fun popupRemarkSpannable(
            text: String,
            comments: Map<String, String>,
            /**
             * 有时需要一句话中多个处出现相同的关键词 并且希望只对其中一个做close, 此时需要指定具体哪个关键词为第selIndex个 从左到右计数 0,1,2,...
             */
            selIndex: Int = -1,
        ): SpannableStringBuilder {
            val lineFeedIdx = text.mapIndexedNotNull { index, c -> if (c == '\n') index else null }.toSet()
            val ssb = SpannableStringBuilder(text)
            for (comment in comments.keys) {
                // Keys are compiled as regular expressions, so metacharacters such as '.' or '('
                // are not matched literally.
                val pattern = comment.toRegex()
                // i restarts at 0 for each key: with text "fee and fee", key "fee" and selIndex 1,
                // only the second "fee" is made clickable.
                pattern.findAll(text).forEachIndexed { i, matchResult ->
                    if (selIndex < 0 || i == selIndex) {
                        // IntRange.last is inclusive while setSpan's end is exclusive, so a match
                        // at 8..10 gets a span from 8 to 11.
                        ssb.setSpan(
                            object : SafeClickableSpanBuilder() {
                                override fun onClick(widget: View) {
                                    TrackUtils.onAppBehavior(Account.OMNIBUS, "证券",
                                        AppBehaviorCons.Asset.getAction(action = "字段解释浮层"), false)
                                    // The comment text is read from the map at click time.
                                    CommonDialog.Builder(widget.context)
                                        .setContent(comments[comment])
                                        .setPositiveButton(R.string.mobile_comm_common_confirm, null)
                                        .show()
                                }

                                override fun updateDrawState(ds: TextPaint) {
                                    super.updateDrawState(ds)
                                    // Drops the underline that the clickable span would otherwise
                                    // draw.
                                    ds.isUnderlineText = false
                                }
                            }.build(), matchResult.range.first, matchResult.range.last + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    }
                }
            }
            return ssb
        }

        private fun popupComments(
            widget: View,
            start: Int,
            key: String,
            lineFeedIdx: Set<Int>,
            textWithoutLineFeeds: String,
            remarks: Map<String, String>,
        ) {
            // Throws ClassCastException if the widget is not a TextView.
            val tv = widget as TextView
            var xOff = tv.paddingStart
            var yOff = tv.paddingTop

            val textViewW = tv.width
            val textViewH = tv.height
            val lineHeightForYOffs = tv.lineHeight + tv.lineSpacingExtra

            // Average glyph width over the whole text; an empty string gives 0 instead of dividing
            // by zero.
            val avgCharWidthForOtherLines = if (textWithoutLineFeeds.isNotEmpty()) (tv.paint.measureText(textWithoutLineFeeds) / textWithoutLineFeeds.length) else 0F
            var remarkLineIdx = 0
            // Compares multiples of the view width with start: width 300 and start 650 give line
            // index 2.
            while ((remarkLineIdx + 1) * textViewW < start) {
                remarkLineIdx++
            }

            // Places the offset one line below the computed line.
            yOff += ((remarkLineIdx + 1) * lineHeightForYOffs).toInt()

            // With feeds at 10 and 25, start 30 and 12px per char, x moves (30-25-1)*12 = 48px and
            // y moves down two lines.
            val passedLineFeedsWoLastLine = lineFeedIdx.filter { it < start }
            if (passedLineFeedsWoLastLine.isNotEmpty()) {
                val closedLineFeedIdx = passedLineFeedsWoLastLine.maxOrNull()!!
                xOff += ((start - closedLineFeedIdx - 1) * avgCharWidthForOtherLines).toInt()
                yOff += (passedLineFeedsWoLastLine.size * lineHeightForYOffs).toInt()
            } else {
                // With no earlier line feed, x is start times the average width minus one inner
                // width per wrapped line.
                xOff += (start * avgCharWidthForOtherLines - (textViewW - tv.paddingStart - tv.paddingEnd) * remarkLineIdx).toInt()
            }
            // The offset is measured from the anchor's bottom, so the view height is subtracted to
            // count from its top.
            yOff -= textViewH

            val remarkPopupWindow = RemarkPopupWindow(widget.context)
            // Throws if key has no entry in remarks.
            remarkPopupWindow.setText(remarks[key]!!)
            remarkPopupWindow.showAsDropDown(widget, xOff, yOff)
        }
    }
}
