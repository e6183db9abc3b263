/*
 * Fills a bottom-sheet dialog with a fixed earnings-estimate explanation. It sets a title, a
 * subtitle and a confirm label, each read from string resources on every call, and keeps no state
 * between calls.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.ResourceUtil
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.stockdetail.R

/**
 * 财报预测说明
 */
internal object EarningEstimateDialogSetup : (SimpleBottomDialog) -> Unit {
    override fun invoke(dialog: SimpleBottomDialog) {
        dialog.setTitle(ResourceUtil.getString(R.string.mobile_comm_common_explanation))
        dialog.setSubTitle(ResourceUtil.getString(R.string.mobile_comm_common_eps_predicted_value_nongaap_standard))
        dialog.subTitleAlign = 2
        dialog.setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_confirm))
    }
}
