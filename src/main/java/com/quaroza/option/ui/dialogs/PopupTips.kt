/*
 * Shows a short text bubble in a popup window above an anchor view, then hides it after two
 * seconds. The constructor builds one window that every call reuses. setTips sets the text, and
 * showUp places the window and picks a left- or right-pointing background once the text has been
 * measured. showUp also clears any pending dismiss message before posting a new one, so the
 * two-second timer restarts from the latest call.
 */
package com.quaroza.option.ui.dialogs

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil

import com.quaroza.common.ui.R

class PopupTips(val context: Context) {
    private var popupWindow: PopupWindow = PopupWindow(context)
    private val tipsTv: TextView

    private var indicatorOffset = DensityUtil.dp2px(25f)

    init {
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.contentView = LayoutInflater.from(context).inflate(R.layout.popup_window_tips, null)
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        popupWindow.isOutsideTouchable = true
        // Not focusable, so the tip does not take focus or key input from the window beneath it.
        popupWindow.isFocusable = false

        tipsTv = popupWindow.contentView.findViewById(R.id.tips)
    }

    fun setTips(tips: String): PopupTips {
        tipsTv.text = tips
        return this
    }

    fun showUp(view: View, offsetX: Float) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // If the popup is already showing, it keeps its first position, and only the background
        // and scroll below change.
        if (!popupWindow.isShowing) {
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtil.dp2px(57f))
        }

        // Posted so that tipsTv.width holds the measured width. Example with indicatorOffset 75
        // px, anchor x 100 and offsetX 40: scrollTo(-65) shifts the content 65 px right. If the
        // bubble would pass the screen's right edge, a 300 px bubble scrolls to 85, which is 150
        // px further left, so its right-side indicator lands near the same point.
        popupWindow.contentView.post {
            if (location[0] + offsetX + tipsTv.width < DensityUtil.getScreenWidth()) {
                tipsTv.background = ResourceUtil.getDrawableFromTheme(context, R.attr.icLeftPopupTips)
                popupWindow.contentView.scrollTo(-location[0] + -offsetX.toInt() + indicatorOffset, 0)
            } else {
                tipsTv.background = ResourceUtil.getDrawableFromTheme(context, R.attr.icRightPopupTips)
                popupWindow.contentView.scrollTo(-location[0] + -offsetX.toInt() + indicatorOffset + (tipsTv.width - indicatorOffset * 2), 0)
            }
        }

        // auto dismiss
        handler.removeMessages(MSG_DISMISS)
        handler.sendEmptyMessageDelayed(MSG_DISMISS, 2000)
    }

    fun dismiss() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
    }

    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_DISMISS -> {
                    dismiss()
                }
            }
        }
    }

    companion object {
        const val MSG_DISMISS = 100
    }
}
