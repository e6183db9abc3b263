/*
 * Wraps a dialog builder as an IStockDialog, creating a new StockBottomSheetImpl on each show and
 * forwarding dismiss, cancelable and remind-checkbox calls to the latest one. Before the first
 * show those calls do nothing or return false. The caller gets a Deferred that the sheet completes
 * when it is dismissed.
 */
package com.quaroza.stock.ui.dialogs

import androidx.fragment.app.FragmentManager

import com.quaroza.kernel.ui.IStockDialog
import com.quaroza.kernel.ui.StockDialogBaseBuilder

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class StockBottomSheet<T>(private val builder: StockDialogBaseBuilder<T, *>) : IStockDialog<T> {

    override fun getBuilder(): StockDialogBaseBuilder<T, *> = builder

    private var dialog: StockBottomSheetImpl<T>? = null

    @Suppress("UNCHECKED_CAST")
    override fun dismiss(t: T?) {
        dialog?.dismiss(t as T)
    }

    override fun setCancelable(cancelable: Boolean) {
        dialog?.isCancelable = cancelable
    }

    override fun isDisableRemindChecked(): Boolean {
        return dialog?.isDisableRemindChecked() ?: false
    }

    @Suppress("UNCHECKED_CAST")
    override fun show(manager: FragmentManager, tag: String?): Deferred<T> {
        // 丢弃快速重复点击
        if(IStockDialog.checker.isFastClick()) {
            // No sheet is shown and dialog keeps its previous value; the caller gets an already
            // completed result.
            return  CompletableDeferred<T>().apply { complete(null as T) }
        }
        return StockBottomSheetImpl<T>().also {
            dialog = it
            it.builder = builder
            if (builder.onDismissListener != null) {
                it.setOnDismissListener {
                    // The listener receives this wrapper, not the fragment.
                    builder.onDismissListener?.invoke(this@StockBottomSheet)
                }
            }
        }.run {
            show(manager, tag)
            // Returned at once, while the sheet is still open; awaiting it suspends until
            // dismissal.
            deferred
        }
    }
}
