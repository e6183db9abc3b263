/*
 * Applies a shared popup setup: sized to its content, focusable and touchable, with a background
 * that defaults to an empty ColorDrawable.
 */
package com.quaroza.stock.utils

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.WindowManager
import android.widget.PopupWindow

object PopupWindowUtils {
    @JvmStatic
    fun stylePopupWindow(popupWindow: PopupWindow, background: Drawable? = ColorDrawable()) {
        popupWindow.run {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            isFocusable = true
            isTouchable = true
            // Returning false leaves every touch to the popup's normal handling.
            setTouchInterceptor { _, _ ->
                false
            }
            setBackgroundDrawable(background)
        }
    }
}
