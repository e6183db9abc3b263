/*
 * Lets coroutine code suspend until the user's answer to a drawer dialog is known. A
 * CompletableDeferred receives the clicked button id, or BUTTON_NONE when the dialog is dismissed
 * or cannot be shown because its Activity is finishing. await and isPositive read that value. Only
 * the first completion counts, so a click followed by the dismiss it causes still yields the
 * button. The dismiss-listener slot always holds an internal wrapper that forwards to whatever
 * listener the caller set.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import kotlinx.coroutines.CompletableDeferred

class DeferredDrawerDialog(builder: Builder) : BaseDrawerDialog(builder) {

    companion object {
        /**
         * Sentinel for "no button", distinct from the DialogInterface button constants.
         */
        const val BUTTON_NONE = Int.MIN_VALUE
    }

    private val deferred = CompletableDeferred<Int>()
    private val deferredDismissListener = DeferredOnDismissListener()

    init {
        // The fields above are initialised before this block runs, so the overridden
        // setOnDismissListener can use the wrapper here.
        setOnDismissListener(deferredDismissListener)
    }

    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        // Without this identity check, the wrapper would become its own source listener and
        // recurse on dismiss.
        if (listener !== deferredDismissListener) {
            deferredDismissListener.srcListener = listener
        }
        super.setOnDismissListener(deferredDismissListener)
    }

    override fun show() {
        var as_ = this.context
        // Unwraps one level of context wrapper to reach the Activity behind it.
        if (as_ is FontScaleContext) as_ = as_.originalContext
        else if (as_ is TigerThemeContext) as_ = as_.originalContext
        if (as_ !is Activity || !as_.isFinishing) {
            super.show()
        } else {
            // Completing here keeps awaiting callers from suspending forever when the dialog is
            // never shown.
            complete(BUTTON_NONE)
        }
    }

    override fun notifyClickListener(listener: DialogInterface.OnClickListener?, which: Int) {
        super.notifyClickListener(listener, which)
        // A positive click completes only when the builder auto-dismisses. Otherwise the caller
        // settles the result later through complete or completeDismiss, or the dismiss yields
        // BUTTON_NONE.
        if (which != DialogInterface.BUTTON_POSITIVE || builder.autoDismissWhenPositive) {
            complete(which)
        }
    }

    fun complete(value: Int) {
        deferred.complete(value)
    }

    fun completeDismiss(value: Int) {
        // Completing before dismissing means the BUTTON_NONE sent by the dismiss listener is
        // ignored.
        complete(value)
        dismiss()
    }

    suspend fun await(): Int {
        return deferred.await()
    }

    suspend fun isPositive(): Boolean {
        return await() == DialogInterface.BUTTON_POSITIVE
    }

    private inner class DeferredOnDismissListener : DialogInterface.OnDismissListener {

        var srcListener: DialogInterface.OnDismissListener? = null

        override fun onDismiss(dlg: DialogInterface?) {
            complete(BUTTON_NONE)
            srcListener?.onDismiss(dlg)
        }
    }

    class Builder(context: Context): BaseBuilder<DeferredDrawerDialog, Builder>(context) {
        override fun build(): DeferredDrawerDialog {
            return DeferredDrawerDialog(this)
        }
    }
}
