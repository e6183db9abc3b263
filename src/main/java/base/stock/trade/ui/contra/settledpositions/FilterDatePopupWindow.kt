/*
 * Shows a full-screen, transparent popup holding a date selector panel that slides down to sit
 * just below an anchor view. The constructor sets up touch handling, the panel's rounded
 * background and the two buttons. showAsDropDown pads the panel down to the anchor's bottom edge
 * and starts the slide. Every dismissal, whether from a button, an outside tap or the back key,
 * goes through the overridden dismiss and then calls dismissCallback.
 */
package base.stock.trade.ui.contra.settledpositions

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow
import base.stock.trade.ui.R
import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil
import com.quaroza.common.ui.R as CommonR
import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable
import com.quaroza.stock.ui.widget.DateRangeSelector

/**
 * date seeds the selector's initial value; confirmCallback receives the selector's timeFrom.
 */
class FilterDatePopupWindow(context: Context, date: Long,
                            confirmCallback: (Long) -> Unit,
                            resetCallback: () -> Unit,
                            private val dismissCallback: () -> Unit)
    : PopupWindow(LayoutInflater.from(context).inflate(R.layout.view_contra_settled_positions_filter_date_popup_window, null),
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {

    private val container by quickLazy { contentView.findViewById<View>(R.id.container) }
    private val mainContainer by quickLazy { contentView.findViewById<View>(CommonR.id.main_container) }

    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // A non-null background drawable together with focus and outside-touch flags lets the
        // platform dismiss the window on back presses and outside touches.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mainContainer.background = RoundedRectColorDrawable(ResourceUtil.getColorFromTheme(context, R.attr.colorA1), DensityUtil.dp2px(8F))
        // Consume touches inside the panel so they don't reach the dismissing background
        mainContainer.setOnTouchListener { _, _ -> true }
        // Taps on the full-screen area outside the panel land here and close the popup.
        contentView.setOnClickListener { dismiss() }

        val dateRangeSelector = contentView.findViewById<DateRangeSelector>(R.id.date_range_selector)
        dateRangeSelector.init(date, null, null, null, null, null, null, true)

        contentView.findViewById<View>(R.id.confirm_btn).setOnClickListener {
            // Dismissing first means dismissCallback runs before confirmCallback.
            dismiss()
            confirmCallback(dateRangeSelector.timeFrom)
        }

        contentView.findViewById<View>(R.id.reset_btn).setOnClickListener {
            dismiss()
            resetCallback()
        }
    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        // The y offset goes from -1 to 0 of the panel's own height, so the panel slides down from
        // one panel height above into place.
        val animation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.duration = 200
        mainContainer.animation = animation

        // Zero turns off the window's own animation, leaving only the panel slide visible.
        animationStyle = 0

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        // Top padding drops the panel below the anchor. Example: anchor at screen y 300, height
        // 48, status bar 24 gives 300 + 48 - 24 = 324 px.
        container.setPadding(0, location[1] + anchor.height - AndroidUtil.getStatusBarHeight(), 0, 0)

        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    override fun dismiss() {
        super.dismiss()
        dismissCallback()
    }


}
