/*
 * Shows a full-screen, titleless guide dialog with a close button. The guide is recorded as seen
 * as soon as the dialog is built.
 */
package com.quaroza.stockdetail.ui.popup

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quaroza.quote.QuotePrefs
import com.quaroza.stockdetail.R

class LargeScreenGuideDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        // Window features must be requested before setContentView adds content.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val contentView = layoutInflater.inflate(R.layout.dialog_large_screen_guide, null, false)
        // Recorded on creation, not on close, so the guide counts as seen however it is dismissed.
        QuotePrefs.seenLargeScreenGuide()
        contentView.findViewById<TextView>(R.id.txt_close).setOnClickListener {
            dismiss()
        }
        dialog.setContentView(contentView)

        // With the dim amount at 0, only this translucent background tints what is behind the
        // dialog, and the MATCH_PARENT layout stretches it over the whole screen.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0x5904040F))
        dialog.window?.setDimAmount(0f)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return dialog
    }

    companion object {
        /**
         * Lets Java callers use this without going through the Companion.
         */
        @JvmStatic
        fun newInstance(): LargeScreenGuideDialog {
            return LargeScreenGuideDialog()
        }
    }
}
