/*
 * Builds BottomSheetDialog instances with an optional custom view, theme and background. Every
 * dialog opens fully expanded. The five-argument method does the work, and the overloads fill in
 * defaults: theme 0, the background drawable from the theme attribute bgBottomDialog, and
 * blockBackground true. When blockBackground is false, a NonBlockBottomSheetDialog is created in
 * place of the plain dialog.
 */
package com.quaroza.stock.ui.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout

import base.stock.tools.ResourceUtil

import com.google.android.material.R.id as ResourceIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quaroza.common.ui.R

class BottomSheetDialogBuilder {
    companion object {
        @JvmStatic
        fun newBottomSheet(context: Context, customView: View?, themes: Int, background: Int, blockBackground: Boolean): BottomSheetDialog {
            val bottomSheetDialog: BottomSheetDialog = if (blockBackground) {
                BottomSheetDialog(context, themes)
            } else {
                NonBlockBottomSheetDialog(context, themes)
            }
            if (customView != null) {
                bottomSheetDialog.setContentView(customView)
                // Background 0 means leave the default look; otherwise the custom view gets the
                // drawable and the sheet container turns transparent, so only the view's own
                // background shows.
                if (background != 0) {
                    customView.setBackgroundResource(background)
                    // This works only after setContentView, because the design_bottom_sheet
                    // container is created there.
                    val bottomSheetBkg = bottomSheetDialog.findViewById<View>(ResourceIds.design_bottom_sheet)
                    bottomSheetBkg?.setBackgroundColor(ResourceUtil.getColor(R.color.transparent))
                }
            }
            // On each show, the sheet is forced to STATE_EXPANDED, so tall content is not left at
            // the peek height.
            bottomSheetDialog.setOnShowListener { dialog: DialogInterface ->
                val b = dialog as BottomSheetDialog
                val bottomSheet = b.findViewById<FrameLayout>(ResourceIds.design_bottom_sheet)
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            return bottomSheetDialog
        }

        @JvmStatic
        fun newBottomSheet(context: Context, customView: View?, blockBackground: Boolean): BottomSheetDialog {
            // Theme 0 lets BottomSheetDialog fall back to the bottom sheet theme from the context.
            return newBottomSheet(context, customView, 0, ResourceUtil.getResourceIdFromTheme(context, R.attr.bgBottomDialog), blockBackground)
        }

        @JvmStatic
        fun newBottomSheet(context: Context, customView: View?, themes: Int, blockBackground: Boolean): BottomSheetDialog {
            return newBottomSheet(context, customView, themes, ResourceUtil.getResourceIdFromTheme(context, R.attr.bgBottomDialog), blockBackground)
        }

        @JvmStatic
        fun newBottomSheet(context: Context, customView: View?): BottomSheetDialog {
            return newBottomSheet(context, customView, 0, ResourceUtil.getResourceIdFromTheme(context, R.attr.bgBottomDialog), true)
        }

        @JvmStatic
        fun newBottomSheet(context: Context, customView: View?, themes: Int, background: Int): BottomSheetDialog {
            return newBottomSheet(context, customView, themes, background, true)
        }
    }
}
