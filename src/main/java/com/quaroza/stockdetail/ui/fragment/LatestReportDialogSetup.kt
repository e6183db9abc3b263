/*
 * Fills a bottom-sheet dialog that explains the latest-period financial preview indicators. It
 * sets a title, a subtitle and a confirm label from string resources on every call, and keeps no
 * state.
 */
package com.quaroza.stockdetail.ui.fragment

import base.stock.tools.ResourceUtil
import com.google.android.material.bottomsheet.SimpleBottomDialog
import com.quaroza.stockdetail.R

/**
 * 展示对当期财务数据预览指标的说明
 */
internal object LatestReportDialogSetup : (SimpleBottomDialog) -> Unit {
    override fun invoke(dialog: SimpleBottomDialog) {
        dialog.setTitle(ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_introduction))
        dialog.setSubTitle(ResourceUtil.getString(R.string.mobile_comm_common_analysistab_latest_indicator_content))
        dialog.subTitleAlign = 2
        dialog.setPositiveText(ResourceUtil.getString(R.string.mobile_comm_common_confirm))
    }
}
