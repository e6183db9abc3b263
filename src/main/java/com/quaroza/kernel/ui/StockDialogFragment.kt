package com.quaroza.kernel.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.DialogFragment

internal class StockDialogFragment<T> : DialogFragment() {

    var dialogCreator: ((Context) -> StockDialogImpl<T>)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a creator this falls back to the plain DialogFragment dialog.
        val creator = dialogCreator ?: return super.onCreateDialog(savedInstanceState)
        val context = requireContext()
        return creator.invoke(context)
    }

    /**
     * 被系统重建（存在 savedInstanceState）时直接 dismiss
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // dialogCreator is not kept in the saved state, so a recreated fragment has no creator. It
        // closes instead of showing the fallback dialog.
        if (savedInstanceState != null) {
            dismiss()
        }
        super.onCreate(savedInstanceState)
    }
}
