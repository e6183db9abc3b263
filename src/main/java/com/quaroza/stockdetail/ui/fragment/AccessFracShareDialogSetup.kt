/*
 * Fills a bottom dialog with the fractional-share access texts from string resources, hands the
 * positive click to an action holding the dialog and the negative click to one holding nextAction,
 * and calls nextAction when the dialog is dismissed.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil

import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.stockdetail.R

internal class AccessFracShareDialogSetup(
    private val nextAction: () -> Unit,
) : (SimpleBottomDialog) -> Unit {
    override fun invoke(dialog: SimpleBottomDialog) {
        dialog.apply {
            title = ResourceUtil.getString(R.string.mobile_comm_common_access_fractional_shares)
            subTitle = ResourceUtil.getString(R.string.mobile_comm_common_fractional_shares_available)
            positiveText = ResourceUtil.getString(R.string.mobile_comm_common_go_access)
            negativeText = ResourceUtil.getString(R.string.mobile_comm_common_do_not_remind_again)
            onPositiveClick(AccessFracPositiveAction(dialog))
            onNegativeClick(AccessFracNegativeAction(nextAction))
            setOnDismissListener {
                // The dismiss callback is skipped whenever ViewUtil.isFastClick() returns true.
                if (!ViewUtil.isFastClick()) {
                    nextAction()
                }
            }
        }
    }
}
