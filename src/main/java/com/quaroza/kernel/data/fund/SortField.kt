/*
 * Lists the sort fields with their localized display labels and converts stored names back to
 * fields or list positions.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

/**
 * 排序字段
 */
enum class SortField {
    NAME,
    AMOUNT,
    UNREALIZED_PNL;

    fun getDisplayName(): String {
        return when (this) {
            NAME -> ResourceUtil.getString(R.string.mobile_comm_common_fund_name)
            AMOUNT -> ResourceUtil.getString(R.string.mobile_comm_common_amount)
            UNREALIZED_PNL -> ResourceUtil.getString(R.string.mobile_comm_common_unrealized_pl)
        }
    }

    companion object {

        /**
         * Matching is exact and case-sensitive on the enum name, and unknown or empty strings fall
         * back to NAME.
         */
        fun fromString(s: String): SortField {
            for (sortField in values()) {
                if (sortField.name == s) {
                    return sortField
                }
            }
            return NAME
        }

        /**
         * Empty input gives 0, the NAME position, but a non-empty unknown name gives -1 from
         * indexOfFirst, unlike fromString.
         */
        fun getIndex(s: String): Int {
            if (TextUtils.isEmpty(s)) return 0
            return values().indexOfFirst { it.name == s }
        }
    }
}
