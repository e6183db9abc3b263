/*
 * PopupWindow whose dismiss() can be vetoed: when built with customDismiss true, an interceptor
 * returning true keeps it open, while forceDismiss() always closes it.
 */
package com.quaroza.stock.ui.widget

import android.content.Context
import android.widget.PopupWindow

class CustomDismissPopupWindow(context: Context,
                               private val customDismiss: Boolean
) : PopupWindow(context) {

    interface DismissInterceptor{
        fun interceptDismiss(): Boolean
    }

    private var interceptor: DismissInterceptor? = null

    override fun dismiss() {
        // With customDismiss false or no interceptor set, the popup closes.
        if (!customDismiss || interceptor?.interceptDismiss() != true)
            forceDismiss()
    }

    fun forceDismiss() {
        super.dismiss()
    }

    fun setDismissInterceptor(interceptor: DismissInterceptor) {
        this.interceptor = interceptor
    }
}
