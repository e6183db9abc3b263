/*
 * Converts knock-out keys to localized labels and back, using each constant's string resource.
 */
package com.quaroza.kernel.data.trade

import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

enum class KnockOutTypeEnum(val nameStrId: Int) {
    PERIOD_END(R.string.mobile_comm_common_period_end),

    DAILY(R.string.mobile_comm_common_daily);

    /**
     * The result depends only on key, not on the receiver; unknown keys give an empty string.
     */
    fun getTextByKey(key: String): String {

        return if (key == PERIOD_END.name) {
            ResourceUtil.getString(PERIOD_END.nameStrId)
        } else if (key == DAILY.name) {
            ResourceUtil.getString(DAILY.nameStrId)
        } else ""

    }

    /**
     * Matches against current-locale labels, so other text gives an empty string.
     */
    fun getKeyByText(text: String): String {
        return if (text == ResourceUtil.getString(PERIOD_END.nameStrId)) {
            PERIOD_END.name
        } else if (text == ResourceUtil.getString(DAILY.nameStrId)) {
            DAILY.name
        } else ""
    }
}
