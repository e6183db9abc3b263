/*
 * A DialogFragment that hosts a StockDialogImpl made by a creator set before the fragment is
 * shown. onCreateDialog passes the fragment's context to that creator. The fragment's dismissal is
 * forwarded to the dialog. A fragment recreated from saved state has no creator set, so it
 * dismisses itself right away.
 */
package com.quaroza.kernel.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

internal class StockDialogFragment<T> : DialogFragment() {

    private var dialogCreator: ((Context) -> StockDialogImpl<T>)? = null

    fun setDialogCreator(creator: (Context) -> StockDialogImpl<T>) {
        dialogCreator = creator
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no creator set, it falls back to the plain dialog from DialogFragment.
        val creator = dialogCreator ?: return super.onCreateDialog(savedInstanceState)
        val context = requireContext()
        return creator.invoke(context)
    }

    /**
     * The fragment owns the dialog's dismiss listener, so it hands the dismissal on to the dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (dialog as? StockDialogImpl<*>)?.onDismissed()
    }

    /**
     * 被系统重建（存在 savedInstanceState）时直接 dismiss
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dismisses before super.onCreate when restored, so the restored fragment does not stay
        // shown.
        if (savedInstanceState != null) {
            dismiss()
        }
        super.onCreate(savedInstanceState)
    }
}
