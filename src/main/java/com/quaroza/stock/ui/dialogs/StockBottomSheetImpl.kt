/*
 * A bottom sheet fragment that builds its content from builder through StockDialogView and reports
 * the outcome through deferred. dismiss(t) stores the result and closes the sheet, and onDismiss
 * then completes deferred with it; any other dismissal completes it with whatever result holds,
 * null if never set. builder must be assigned before the dialog is created, otherwise the dialog
 * is made and closed at once.
 */
package com.quaroza.stock.ui.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup

import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.kernel.ui.StockDialogBaseBuilder
import com.quaroza.kernel.ui.StockDialogView

import kotlinx.coroutines.CompletableDeferred

class StockBottomSheetImpl<T> : BaseBottomDialog() {

    var result: T? = null
    val deferred = CompletableDeferred<T>()
    var builder: StockDialogBaseBuilder<T, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // a restored instance has no builder, so it is closed right away
        if (savedInstanceState != null) {
            dismiss()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val b = builder
        if (b == null) {
            val res = super.onCreateDialog(savedInstanceState)
            ViewUtil.dismissDialog(res)
            return res
        }
        val view = StockDialogView(requireContext(), null).also {
            // The view's own buttons end the dialog through dismiss(result), so their value
            // reaches deferred.
            it.initBottomSheet(b) { result ->
                dismiss(result)
            }
        }
        // The custom view is set before super.onCreateDialog is called.
        setCustomView(view)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        val displayMetrics = DisplayMetrics().also {
            activity?.windowManager?.defaultDisplay?.getMetrics(it)
        }
        val height = displayMetrics.heightPixels
        // With no activity the metrics stay at 0 and the default max height is kept. For a 2400 px
        // display at density 3, 45 dp is 135 px, giving a max height of 2265.
        if (height > 0) {
            dialog.behavior.maxHeight = height - DensityUtil.dp2px(45f)
        }
        return dialog
    }

    private var foundFirst = false
    private fun checkFirstView(v: View) {
        if(foundFirst) return
        foundFirst = true
        (v.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = 0
        }
        v.requestLayout()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDismiss(dialog: DialogInterface) {
        // Completes only once, so the first result delivered wins.
        if (!deferred.isCompleted) {
            deferred.complete(result as T)
        }
        super.onDismiss(dialog)

    }

    fun dismiss(t: T) {
        // Stored before dismissing so that onDismiss can pass it on.
        result = t
        dismiss()
    }

    fun isDisableRemindChecked(): Boolean {
        // Reads from the StockDialogView set in onCreateDialog.
        return (customView as StockDialogView).isDisableRemindChecked
    }

}
