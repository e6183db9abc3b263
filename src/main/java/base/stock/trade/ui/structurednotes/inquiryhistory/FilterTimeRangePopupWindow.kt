/*
 * Shows a full-screen popup with a rounded panel holding a DateRangeSelector, three shortcut keys
 * for ranges of 3, 6 and 12 months, and a confirm button. A shortcut tap computes a range that
 * ends at the selector's timeMax and writes it into the selector. Each selector update re-checks
 * which shortcut the current range matches and restyles the key backgrounds. Tapping outside the
 * panel dismisses the popup without reporting anything. Confirm dismisses it and then passes the
 * selector's current from and end values to the callback.
 */
package base.stock.trade.ui.structurednotes.inquiryhistory

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import base.stock.trade.ui.R
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.quickLazy
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.DateRangeSelector
import java.util.Calendar

/**
 * The -1 width and height are MATCH_PARENT, so the content view covers the whole window. timeFrom
 * and timeEnd only seed the selector, and confirmCallback runs only from the confirm button.
 */
class FilterTimeRangePopupWindow(private val context: Context, timeFrom: Long, timeEnd: Long, confirmCallback: (from: Long, end: Long) -> Unit)
    : PopupWindow(LayoutInflater.from(context).inflate(R.layout.view_quote_history_filter_date_range_popup_window, null), -1, -1) {

    private val container: View by quickLazy { contentView.findViewById<View>(R.id.container) }
    private val mainContainer: View by quickLazy { contentView.findViewById<View>(R.id.main_container) }
    private val shortcutKey3M: View by quickLazy { contentView.findViewById<View>(R.id.shortcutKey3M) }
    private val shortcutKey6M: View by quickLazy { contentView.findViewById<View>(R.id.shortcutKey6M) }
    private val shortcutKey1Y: View by quickLazy { contentView.findViewById<View>(R.id.shortcutKey1Y) }
    private val dateRangeSelector: DateRangeSelector by quickLazy { contentView.findViewById<DateRangeSelector>(R.id.dateRangeSelector) }

    private val beforeMonths3M = 3
    private val beforeMonths6M = 6
    private val beforeMonths1Y = 12

    /**
     * Focusable and outside-touchable, with a non-null transparent background, let touches outside
     * the window dismiss it.
     */
    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mainContainer.apply {
            background = RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(this.context, R.attr.colorA1), DensityUtil.dp2px(8f))
            // Swallow touches so taps inside the panel don't reach the dismissing content view
            setOnTouchListener { v, event -> true }
        }
        // Because the content view fills the window, any tap that the panel does not swallow
        // closes the popup without calling confirmCallback.
        contentView.setOnClickListener {
            dismiss()
        }

        shortcutKey3M.setOnClickListener {
            setTimeByShortcutTap(beforeMonths3M)
        }
        shortcutKey6M.setOnClickListener {
            setTimeByShortcutTap(beforeMonths6M)
        }
        shortcutKey1Y.setOnClickListener {
            setTimeByShortcutTap(beforeMonths1Y)
        }
        refreshShortcutKeyBg()

        contentView.findViewById<View>(R.id.confirmButton).setOnClickListener {
            // The popup is dismissed before the callback runs, so the callback sees it already
            // closed.
            dismiss()
            confirmCallback.invoke(dateRangeSelector.timeFrom, dateRangeSelector.timeEnd)
        }
        // Both edges restyle the keys. A manual edit that lands exactly on a shortcut range
        // highlights that key, and any other edit clears the highlight.
        dateRangeSelector.init(timeFrom, timeEnd,
                onTimeEndUpdate = {
                    refreshShortcutKeyBg()
                },
                onTimeFromUpdate = {
                    refreshShortcutKeyBg()
                })
    }

    /**
     * The keys are checked independently, each against its own month count.
     */
    private fun refreshShortcutKeyBg() {
        shortcutKey3M.background = if (is3MShortcutKey()) createShortcutKeySelectBg() else createShortcutKeyNormalBg()
        shortcutKey6M.background = if (is6MShortcutKey()) createShortcutKeySelectBg() else createShortcutKeyNormalBg()
        shortcutKey1Y.background = if (is1YShortcutKey()) createShortcutKeySelectBg() else createShortcutKeyNormalBg()
    }

    /**
     * The selected style keeps the panel's A1 fill and adds a 1dp B4 border. The normal style has
     * only an A5 fill, and both use 4dp corners.
     */
    private fun createShortcutKeySelectBg(): RoundedRectColorDrawable {
        return RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA1), DensityUtil.dp2px(4f),
                ResourceUtil.getColorFromTheme(context, R.attr.colorB4), DensityUtil.dp2px(1f))
    }

    private fun createShortcutKeyNormalBg(): RoundedRectColorDrawable {
        return RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA5), DensityUtil.dp2px(4f))
    }

    private fun is3MShortcutKey(): Boolean {
        return isTimeOfShortcut(beforeMonths3M)
    }

    private fun is6MShortcutKey(): Boolean {
        return isTimeOfShortcut(beforeMonths6M)
    }

    private fun is1YShortcutKey(): Boolean {
        return isTimeOfShortcut(beforeMonths1Y)
    }

    /**
     * This matches only when the end falls on the same calendar date as timeMax. Both dates are
     * truncated to midnight, and then the end is moved back by the given months. If the end is day
     * 31 and the shift is 3 months into a 30-day month, Calendar.add clamps the result to day 30.
     * From must then equal that midnight exactly.
     */
    private fun isTimeOfShortcut(beforeMonths: Int): Boolean {
        val isSameDate = TimeUtil.isSameDate(dateRangeSelector.timeEnd, dateRangeSelector.timeMax)
        if (isSameDate) {
            val timeFromCalendar = Calendar.getInstance().apply {
                timeInMillis = dateRangeSelector.timeFrom
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val calendarBefore = Calendar.getInstance().apply {
                timeInMillis = dateRangeSelector.timeEnd
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.MONTH, -beforeMonths)
            }
            return timeFromCalendar.timeInMillis == calendarBefore.timeInMillis
        }
        return false
    }

    /**
     * The range is anchored at timeMax, the same end date that isTimeOfShortcut requires, and both
     * edges are written in one call.
     */
    private fun setTimeByShortcutTap(beforeMonths: Int) {
        val range = TimeUtil.getTimeRangeByBeforeMonths(beforeMonths, dateRangeSelector.timeMax)
        dateRangeSelector.updateTimeFromEnd(range.first, range.second)
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        // The animation starts one panel-height above the panel's place and slides it down into
        // position over 200 ms.
        mainContainer.animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f).apply {
            duration = 200
        }
        // Setting the window animation style to 0 leaves only the panel's slide.
        animationStyle = 0
        // The top padding is the anchor's bottom edge on screen minus the status bar height. For
        // example, an anchor at y 300 with height 120 and a 72px status bar gives 348px of
        // padding.
        container.setPadding(0, IntArray(2) { 0 }.let { location ->
            anchor.getLocationOnScreen(location)
            location[1] + anchor.height - AndroidUtil.getStatusBarHeight()
        }, 0, 0)
        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }
}
