/*
 * Shows a bottom sheet whose hyperlink text and icons depend on whether the trade service reports
 * a contra status. Tapping the link logs a click event and opens either an in-app browser page or
 * the contra info screen, depending on whether the contra status is deposited, then closes the
 * sheet. customView is assigned in onCreateDialog before initViews runs, because every view lookup
 * here reads it.
 */
package com.quaroza.stockdetail.ui.popup

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import base.stock.tools.quickLazy
import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.ITradeNavigations
import com.quaroza.stockdetail.R

class ContraDescDialog : BaseBottomDialog() {

    /**
     * The lookup runs on first access, so it must not be touched before onCreateDialog assigns
     * customView.
     */
    private val txtHypeLink by quickLazy {
        customView.findViewById<TextView>(R.id.txt_hyper_link)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        customView = View.inflate(context, R.layout.layout_support_contra_trading, null)
        initViews()
        return super.onCreateDialog(savedInstanceState)
    }

    private fun initViews() {
        // With a status, the link shows a left icon plus the right arrow. Without one, it shows
        // only the arrow, since 0 means no drawable on that side.
        if (KernelService.getTradeService().hasContraStatus()) {
            txtHypeLink.setText(R.string.mobile_comm_common_icon_supportcontra_h5_yes)
            txtHypeLink.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_contra_no_account, 0,
                    R.drawable.ic_arrow_right_blue, 0)
        } else {
            txtHypeLink.setText(R.string.mobile_comm_common_icon_supportcontra_h5_no)
            txtHypeLink.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.ic_arrow_right_blue, 0)
        }

        txtHypeLink.setOnClickListener {
            TrackUtils.onActionClick("标的详情页", "Contra图标弹层点击进入H5")
            // The status is read again at tap time, so it reflects the current state rather than
            // the state when the sheet was built. A null status takes the same route as not
            // deposited.
            val contraStatus = KernelService.getTradeService().contraStatus
            if (contraStatus != null && contraStatus.isDeposited) {
                // The URL is the web base for "SGP" plus a fixed help path.
                Navigations.startInnerBrowser(context,
                        Api.getStockWebUrl("SGP") + "/help/detail/cash-boost-account", false, false)
            } else {
                ITradeNavigations.startContraInfoActivity(it.context)
            }
            // Runs after either navigation branch.
            dismiss()
        }
    }

    companion object {
        fun newInstance(): ContraDescDialog {
            return ContraDescDialog()
        }
    }
}
