/*
 * Shows a full-screen popup that holds a rounded date-range panel, which slides down just under an
 * anchor view. The constructor builds the whole interaction: a tap outside the panel closes the
 * popup, confirm closes it and then reports the selector's chosen range, and reset closes it and
 * then calls the optional reset callback. showAsDropDown sets the slide animation and the panel's
 * top offset before it calls PopupWindow. Every call to dismiss runs the optional dismiss
 * callback, so confirm and reset fire it before their own callbacks.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.PopupWindow

import base.stock.tools.ResourceUtil
import base.stock.tools.quickLazy
import base.stock.tools.component.AndroidUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.stock.ui.drawable.RoundedRectColorDrawable

import com.quaroza.common.ui.R

class FilterDateRangePopupWindow(
    context: Context,
    timeFrom: Long,
    timeEnd: Long,
    timeMin: Long,
    timeMax: Long,
    confirmCallback: (timeFrom: Long, timeEnd: Long) -> Unit,
    private val resetCallback: (() -> Unit)? = null,
    private val onDismissCallback: (() -> Unit)? = null
) :
    PopupWindow(
        LayoutInflater.from(context)
            .inflate(R.layout.view_outstanding_position_filter_date_range_popup_window, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    ) {


    /**
     * The visible rounded panel; init gives it its background and makes it swallow touches.
     */
    private val mainContainer by quickLazy {
        contentView.findViewById<View>(R.id.main_container)
    }

    private val container by quickLazy {
        contentView.findViewById<View>(R.id.container)
    }


    init {
        isFocusable = true
        isTouchable = true
        isOutsideTouchable = true
        // The transparent drawable keeps the window from drawing its own backdrop behind the
        // content.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        mainContainer.background = RoundedRectColorDrawable(
            ResourceUtil.getColorFromTheme(context, R.attr.colorA1),
            DensityUtil.dp2px(8f)
        )
        // Consume touches so taps inside the panel don't reach the dismissing background
        mainContainer.setOnTouchListener { _, _ -> return@setOnTouchListener true }

        // Only taps outside the panel reach this listener, because mainContainer consumes every
        // touch on itself.
        contentView.setOnClickListener { dismiss() }

        val dateRangeSelector = contentView.findViewById<DateRangeSelector>(R.id.date_range_selector)
        // Seeds the selector with the current range and the allowed bounds; confirm reads timeFrom
        // and timeEnd back from it.
        dateRangeSelector.init(timeFrom, timeEnd, timeMin, timeMax)

        contentView.findViewById<View>(R.id.confirm_btn)
            .setOnClickListener {
                dismiss()
                // dismiss() runs first, so onDismissCallback is invoked before confirmCallback
                // receives the range.
                confirmCallback(dateRangeSelector.timeFrom, dateRangeSelector.timeEnd)
            }

        contentView.findViewById<View>(R.id.reset_btn)
            .setOnClickListener {
                dismiss()
                resetCallback?.invoke()
            }

    }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        // Starts one full panel height above its resting place (-1f relative to self) and slides
        // to 0 over 200 ms; only the panel moves, not the full-screen window.
        mainContainer.animation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f,
            TranslateAnimation.RELATIVE_TO_SELF, -1f,
            TranslateAnimation.RELATIVE_TO_SELF, 0f
        )
            .apply {
                duration = 200
            }

        // Style 0 turns off the window's own enter animation, so only the panel's translate plays.
        animationStyle = 0
        val array = IntArray(2)
        anchor.getLocationOnScreen(array)

        // Top padding places the panel just below the anchor, e.g. anchor at screen y 300 with
        // height 120, status bar 60: 300 + 120 - 60 = 360 px.
        container.setPadding(
            0, array[1] + anchor.height - AndroidUtil.getStatusBarHeight(),
            0, 0
        )

        super.showAsDropDown(anchor, xoff, yoff, gravity)
    }

    /**
     * The dismiss callback runs after the window has closed, for outside taps, confirm and reset
     * alike.
     */
    override fun dismiss() {
        super.dismiss()
        onDismissCallback?.invoke()
    }
}
