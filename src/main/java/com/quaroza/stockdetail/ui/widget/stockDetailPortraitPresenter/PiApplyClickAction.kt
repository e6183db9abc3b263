package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.app.Activity
import android.view.View
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.utils.TrackUtils

/**
 * Opens the professional-investor (PI) certification: to apply for it, or, for a PI user, to see
 * the PI account; crypto products offered to PI users only send the user there.
 */
class PiApplyClickAction(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View?) {
        KernelService.getTradeService().piCertification(activity)
        TrackUtils.onActionClick("标的详情页", "专业投资者认证")
    }
}
