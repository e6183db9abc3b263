/*
 * Describes a notification or message box to show: its texts, its style, an auto-dismiss duration,
 * a priority and optional callbacks. A style of "messageBox" marks the message box form, which
 * isStyleMessageBox tests. Each listener method has an empty default body.
 */
package com.quaroza.kernel.data

import android.view.View
import base.stock.widget.dialog.CommonDialog

class TigerNotification {
    var title: String? = null
    var content: String? = null
    var checkBoxText: String? = null
    var style: String? = null
    var autoDismissDuration: Long = -1
    var priority = 0//优先级, 0正常
    var notificationListener: NotificationListener? = null
    var messageBoxListener: MessageBoxListener? = null

    fun isStyleMessageBox(): Boolean {
        // The constant comes first, so a null style simply gives false.
        return STYLE_MESSAGE_BOX == style
    }

    /**
     * Because the bodies are empty, implementers override only the events they care about.
     */
    interface NotificationListener {
        fun onOpen(contentView: View) {}
        fun onTimeout(contentView: View) {}
        fun onClose(contentView: View) {}
        fun onSwipe(contentView: View) {}
        /**
         * @param showDuration - 显示时长
         */
        fun onDismiss(contentView: View, isCloseOrClick: Boolean, showDuration: Long) {}
    }

    interface MessageBoxListener {
        fun onOK(dialog: CommonDialog) {}
    }

    companion object {
        const val STYLE_MESSAGE_BOX = "messageBox"
        const val STYLE_NOTIFICATION = "notification"
    }
}
