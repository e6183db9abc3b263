/*
 * Sets up the PE/EPS dialog with two options, forward PE then forward EPS. The option matching the
 * fragment's isForwardPE flag is preselected, and a PeriodSelectChangeListener is attached to
 * handle the choice.
 */
package com.quaroza.analysis.ui.fragment

import base.stock.tools.ResourceUtil
import com.quaroza.stock.ui.dialogs.PeriodSelectDialog
import com.quaroza.stockdetail.R

internal class PeriodSelectDialogInitializer(
        private val fragment: StockValuationDetailFragment
) : (PeriodSelectDialog<String>) -> Unit {

    override fun invoke(dialog: PeriodSelectDialog<String>) {
        // Order matters here, because PeriodSelectChangeListener treats position 0 as forward PE.
        val data = listOf(ResourceUtil.getString(R.string.mobile_comm_common_forward_pe),
            ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_forward_eps))
        dialog.init(data,
            if (fragment.isForwardPE) ResourceUtil.getString(R.string.mobile_comm_common_forward_pe)
            else ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_forward_eps),
            ResourceUtil.getString(R.string.mobile_comm_common_analysisfpe_toast_indicator)
        )

        // The dialog itself does not update the fragment; the listener sets the text, the flag and
        // re-renders.
        dialog.onPeriodSelect(PeriodSelectChangeListener(fragment))
    }
}
