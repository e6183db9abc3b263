package com.quaroza.kernel.data.quote

import com.quaroza.tigerkernel.R

/**
 * Indicators of the earning-estimate (财务预测) charts. Like [EarningEstimatePeriod], each is
 * identified by the id of its title string, so a tab can show ResourceUtil.getString(id) and carry
 * the id as its tag.
 */
class EarningEstimateIndicator {
    companion object {
        val eps = R.string.mobile_comm_common_eps
        val revenue = R.string.mobile_comm_common_revenue
        val ebit = R.string.mobile_comm_common_ebit

        /** The server's key of an indicator ("EPS", "Revenue", "EBIT"); unknown ids give "". */
        fun getKeyById(id: Int): String = when (id) {
            eps -> "EPS"
            revenue -> "Revenue"
            ebit -> "EBIT"
            else -> ""
        }
    }
}
