/*
 * Fills a SimpleBottomDialog with the fractional-share notice. The subtitle carries a tappable
 * link that opens an agreement page in the in-app browser, and the positive button gets only a
 * done label.
 */
package base.stock.trade.ui

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.kernel.api.WebApi
import com.quaroza.kernel.navigations.Navigations

internal object FracShareTipsTradeUpSetup : Function1<SimpleBottomDialog, Unit> {
    override fun invoke(dialog: SimpleBottomDialog) {
        dialog.title = ResourceUtil.getString(R.string.mobile_comm_tup_fractional_share_notification)
        // ViewUtil.addLink takes the notice text and the link text, and its lambda runs when the
        // link is tapped; the lambda ignores both of its arguments and does nothing if the dialog
        // has no activity.
        dialog.subTitle = ViewUtil.addLink(
                ResourceUtil.getString(R.string.mobile_comm_tup_fractional_share_notification_content),
                ResourceUtil.getString(R.string.mobile_comm_common_click_here_link)) { _, _ ->
            dialog.activity?.let { activity ->
                Navigations.startInnerBrowser(activity, WebApi.getCommonAgreementUrl("202"), false, false)
            }
        }
        // No onPositiveClick is bound here, unlike FracShareTipsTTSetup.
        dialog.positiveText = ResourceUtil.getString(R.string.common_done)
    }

}
