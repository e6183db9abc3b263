/*
 * Fills a SimpleBottomDialog with the fractional-share access title, subtitle and button label,
 * then binds FracShareTipsTTPositiveClick to the positive button so that a tap opens the access
 * link.
 */
package base.stock.trade.ui

import base.stock.tools.ResourceUtil
import com.google.android.material.bottomsheet.SimpleBottomDialog

internal object FracShareTipsTTSetup : Function1<SimpleBottomDialog, Unit> {
    override fun invoke(dialog: SimpleBottomDialog) {
        dialog.title = ResourceUtil.getString(R.string.mobile_comm_common_access_fractional_shares)
        dialog.subTitle = ResourceUtil.getString(R.string.mobile_comm_common_fractional_shares_available)
        dialog.positiveText = ResourceUtil.getString(R.string.mobile_comm_common_go_access)
        // The handler keeps this same dialog because it reads the dialog's activity only when the
        // click happens.
        dialog.onPositiveClick(FracShareTipsTTPositiveClick(dialog))
    }

}
