/*
 * A bottom sheet that stays open while touches outside it pass to the window behind. It has no dim
 * and does not cancel on outside touch. A companion field records the instance currently shown:
 * show dismisses the previous one and records itself, dismiss clears the record, and dismissDialog
 * lets other code close whichever sheet is open. setContentView wraps the caller's view in a
 * shared sheet layout.
 */
package com.quaroza.stock.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.common.ui.R

class NonBlockBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {

    companion object {
        var currentDialog: NonBlockBottomSheetDialog? = null
            private set
        val isShown: Boolean
            get() = currentDialog != null

        @JvmStatic
        fun dismissDialog() {
            currentDialog?.dismiss()
        }
    }

    override fun setContentView(view: View) {
        // Inflated with a null parent, so the layout's root params are dropped and viewParams are
        // applied instead.
        val sheetView = layoutInflater.inflate(R.layout.layout_bottom_sheet_dialog, null) as ViewGroup
        val viewParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val contentLayout = sheetView.findViewById<ViewGroup>(R.id.bottom_sheet_content)
        contentLayout.addView(view, viewParams)
        // Goes to the AppCompat delegate directly rather than through the superclass
        // setContentView.
        delegate.setContentView(sheetView, viewParams)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        window?.run {
            clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setDimAmount(0F)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                // FLAG_NOT_TOUCH_MODAL sends touches outside this window on to the windows behind
                // it.
                flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            }
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun show() {
        // Keeps at most one sheet open at a time.
        if (currentDialog != null) {
            currentDialog!!.dismiss()
        }
        super.show()
        currentDialog = this
    }

    override fun dismiss() {
        // Exceptions from dismissing are ignored, so currentDialog is still cleared below.
        try {
            super.dismiss()
        } catch (e: Exception) {
            // ignored
        }
        currentDialog = null
    }
}
