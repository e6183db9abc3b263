/*
 * Fills an explain dialog with the mid-price mode explanation and an OK button; unlike the chart
 * tips, no title is set.
 */
package com.quaroza.option.ui

import base.stock.tools.ResourceUtil

import com.google.android.material.bottomsheet.ExplainBottomDialog
import com.quaroza.stockdetail.R

private val PriceModeTipsBuilder = { dialog: ExplainBottomDialog ->
    dialog.apply {
        content = ResourceUtil.getString(R.string.common_mid_mode_explain)
        positiveText = ResourceUtil.getString(R.string.mobile_comm_common_ok)
    }

    Unit
}
