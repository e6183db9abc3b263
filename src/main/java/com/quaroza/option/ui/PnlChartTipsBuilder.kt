/*
 * Fills an explain dialog with the P&L chart's title, explanation and done-button text from string
 * resources.
 */
package com.quaroza.option.ui

import base.stock.tools.ResourceUtil

import com.google.android.material.bottomsheet.ExplainBottomDialog
import com.quaroza.stockdetail.R

private val PnlChartTipsBuilder = { dialog: ExplainBottomDialog ->
    dialog.apply {
        title = ResourceUtil.getString(R.string.mobile_comm_common_pnl_chart_tittle)
        content = ResourceUtil.getString(R.string.mobile_comm_common_pnl_chart_explain)
        positiveText = ResourceUtil.getString(R.string.common_done)
    }

    Unit
}
