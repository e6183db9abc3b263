/*
 * Wraps a StockDialogView in a Dialog whose outcome is delivered through a CompletableDeferred.
 * The constructor measures the view at a fixed width, caps its height below the screen, and
 * installs it. The view's callback calls dismiss(value), which stores result and closes the
 * dialog. The dismiss listener then runs onDismissed, which fires onDismissListener and completes
 * the deferred.
 */
package com.quaroza.kernel.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import base.stock.R
import base.stock.tools.FontScaleContext
import base.stock.tools.ResourceUtil
import base.stock.tools.TigerThemeContext
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import kotlinx.coroutines.CompletableDeferred

@Suppress("UNCHECKED_CAST")
class StockDialogImpl<T>(context: Context,
                         val builder: StockDialogBaseBuilder<T, *>,
                         val deferred: CompletableDeferred<T> = CompletableDeferred(),
                         themeId: Int = R.style.DialogWithAppTheme
) : Dialog(context, themeId) {

    var onDismissListener: (() -> Unit)? = null
    /**
     * Only dismiss(t) sets this, so it stays null when the dialog closes some other way, such as
     * by cancel, and onDismissed completes the deferred with that null.
     */
    var result: T? = null
    val rootView: View = StockDialogView(context).apply {
        initDialog(this@StockDialogImpl.builder) { dismiss(it) }
    }

    init {
        val width = ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_normal_width)
        val metrics = DisplayMetrics()
        // Unwrap context wrappers to reach the hosting Activity
        val originalContext = when (context) {
            is FontScaleContext -> context.originalContext
            is TigerThemeContext -> context.originalContext
            else -> context
        }
        (originalContext as? Activity)?.windowManager?.defaultDisplay?.getMetrics(metrics)
        // The metrics stay zero when no Activity is reached, so the dimension resource is the
        // fallback; otherwise the cap leaves a 45dp gap below the full screen height.
        val maxHeight = if (metrics.heightPixels > 0) {
            metrics.heightPixels - DensityUtil.dp2px(45F)
        } else {
            ResourceUtil.getDimensionPixelNormal(context, R.dimen.dialog_max_height)
        }
        // A height spec of 0 means UNSPECIFIED, so the view reports its full natural height at the
        // exact dialog width, which is then compared with maxHeight.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0)
        val isOverflow = (rootView as StockDialogView).measuredHeight > maxHeight
        val layoutParams = if (isOverflow) {
            ViewGroup.LayoutParams(width, maxHeight)
        } else {
            ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        setContentView(rootView, layoutParams)
        setCancelable(builder.cancelable)
        setOnDismissListener { onDismissed() }
    }

    /**
     * Runs when the dialog closes, from its own dismiss listener or from the hosting fragment.
     */
    fun onDismissed() {
        // This guard lets the listener fire and the deferred complete only once, even when both
        // the dialog's own listener and the hosting fragment call this method.
        if (!deferred.isCompleted) {
            onDismissListener?.invoke()
            deferred.complete(result as T)
        }
    }

    fun dismiss(t: T) {
        result = t
        ViewUtil.dismissDialog(this)
    }

    fun isDisableRemindChecked(): Boolean {
        return (rootView as StockDialogView).isDisableRemindChecked()
    }
}
