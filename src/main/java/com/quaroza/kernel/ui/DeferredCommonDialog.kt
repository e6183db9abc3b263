/*
 * Wraps a common dialog so a coroutine can suspend until the user's choice is known. The chosen
 * button index, or BUTTON_NONE, is stored once in a CompletableDeferred, and await and isPositive
 * suspend on it. Dismissal goes through an internal listener that completes with BUTTON_NONE and
 * then forwards to any listener the caller set. Because the deferred keeps only its first value, a
 * click recorded before dismissal wins.
 */
package com.quaroza.kernel.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.widget.dialog.BaseCommonDialog

import kotlinx.coroutines.CompletableDeferred

class DeferredCommonDialog(builder: Builder) : BaseCommonDialog(builder) {

    companion object {

        /**
         * This sentinel means no button was chosen. It is used when the dialog is dismissed or
         * when it is shown over a finishing activity.
         */
        const val BUTTON_NONE = Integer.MIN_VALUE
    }

    /**
     * Later complete calls are ignored, so the first outcome sticks.
     */
    private val deferred = CompletableDeferred<Int>()
    private val deferredDismissListener = DeferredOnDismissListener()

    init {
        // Registered at construction so dismissal completes the deferred even if no caller sets a
        // listener.
        setOnDismissListener(deferredDismissListener)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // A caller's listener is kept as the forwarding target, while the wrapper stays registered
        // with the dialog.
        if (listener != deferredDismissListener) {
            deferredDismissListener.srcListener = listener
        }
        super.setOnDismissListener(deferredDismissListener)
    }

    override fun show() {
        // 解开字体缩放/主题包装，取得原始的 Activity
        val dialogContext = context
        val originalContext = when (dialogContext) {
            is FontScaleContext -> dialogContext.originalContext
            is TigerThemeContext -> dialogContext.originalContext
            else -> dialogContext
        }
        // Any context that does not unwrap to an Activity skips the finishing check and is shown
        // normally.
        val activity = if (Activity::class.java.isAssignableFrom(originalContext.javaClass)) {
            originalContext as Activity
        } else null
        if (activity != null && activity.isFinishing) {
            // Nothing is displayed, and awaiting callers resume with BUTTON_NONE.
            complete(BUTTON_NONE)
        } else {
            super.show()
        }
    }

    override fun notifyClickListener(listener: DialogInterface.OnClickListener?, which: Int) {
        super.notifyClickListener(listener, which)

        // Negative and neutral clicks always complete. A positive click completes only when the
        // builder auto-dismisses, leaving the caller to finish via complete or completeDismiss.
        if (which != DialogInterface.BUTTON_POSITIVE || builder.autoDismissWhenPositive) {
            complete(which)
        }
    }

    fun complete(value: Int) {
        deferred.complete(value)
    }

    fun completeDismiss(value: Int) {
        // Completing before dismiss keeps the dismiss listener's BUTTON_NONE from taking effect.
        complete(value)
        dismiss()
    }

    suspend fun await() = deferred.await()

    suspend fun isPositive() = await() == DialogInterface.BUTTON_POSITIVE

    private inner class DeferredOnDismissListener : DialogInterface.OnDismissListener {

        var srcListener: DialogInterface.OnDismissListener? = null

        override fun onDismiss(dialog: DialogInterface) {
            // Completes before forwarding, so the caller's listener runs after the result is
            // already fixed.
            complete(BUTTON_NONE)

            srcListener?.onDismiss(dialog)
        }
    }

    class Builder(context: Context) : BaseBuilder<DeferredCommonDialog, Builder>(context) {

        override fun build(): DeferredCommonDialog {
            return DeferredCommonDialog(this)
        }
    }
}
