/*
 * Builds a dialog from a builder and shows it either inside a fragment or directly on an activity,
 * returning a Deferred for the dialog's result. Both show paths first ask a fast-click checker
 * and, on a too-quick repeat, return an already-completed deferred holding null instead of opening
 * anything. Only the direct-context path stores the dialog in `dialog`, so dismiss,
 * isDisableRemindChecked and setCancelable do nothing after a fragment-based show.
 */
package com.quaroza.kernel.ui

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class StockDialog<T>(private val builder: StockDialogBaseBuilder<T, *>) :
    IStockDialog<T> {
    /**
     * Stays null until show(context) succeeds with an activity.
     */
    var dialog: StockDialogImpl<T>? = null

    override fun getBuilder(): StockDialogBaseBuilder<T, *> = builder

    @Suppress("UNCHECKED_CAST")
    override fun dismiss(t: T?) {
        dialog?.dismiss(t as T)
    }


    @Suppress("UNCHECKED_CAST")
    override fun show(manager: FragmentManager, tag: String?): Deferred<T> {
        if (StockDialogFastClickChecker.isFastClick(IStockDialog.checker)) {
            // The null is cast to T, so callers with a non-null T can receive null here.
            return CompletableDeferred<T?>().also { it.complete(null) } as Deferred<T>
        }
        val result = CompletableDeferred<T?>()
        StockDialogFragment<T>().apply {
            // The returned deferred follows the dialog's own, which completes when it closes.
            setDialogCreator { context ->
                createDialog(context).also { impl ->
                    impl.deferred.invokeOnCompletion { cause -> if (cause == null) result.complete(impl.result) }
                }
            }
        }.show(manager, tag)

        return result as Deferred<T>
    }

    @Suppress("UNCHECKED_CAST")
    override fun show(context: Context?): Deferred<T> {
        if (StockDialogFastClickChecker.isFastClick(IStockDialog.checker)) {
            return CompletableDeferred<T?>().also { it.complete(null) } as Deferred<T>
        }
        if (context != null) {
            // Unwrap font-scale / theme wrappers to reach the underlying activity
            val unwrapped = when (context) {
                is FontScaleContext -> context.originalContext
                is TigerThemeContext -> context.originalContext
                else -> context
            }
            // A context that is not an activity after unwrapping, such as an application context,
            // falls through to the null-completed result below.
            val activityContext = unwrapped as? Activity
            if (activityContext != null) {
                dialog = createDialog(activityContext)
                dialog!!.show()
                return dialog!!.deferred
            }
        }
        // Reached for a null context or a non-activity context.
        return CompletableDeferred<T?>().also { it.complete(null) } as Deferred<T>
    }

    internal fun createDialog(context: Context): StockDialogImpl<T> {
        return StockDialogImpl(context, builder).also {
            if (builder.onDismissListener != null) {
                // The builder's listener receives this wrapper rather than the impl, so it can
                // call the wrapper's own methods.
                it.onDismissListener = {
                    builder.onDismissListener!!.invoke(this@StockDialog)
                }
            }
        }
    }

    override fun isDisableRemindChecked(): Boolean {
        // Reports false until a direct show has created the dialog.
        return dialog?.isDisableRemindChecked() ?: false
    }

    override fun setCancelable(cancelable: Boolean) {
        dialog?.setCancelable(cancelable)
    }

}
