/*
 * Holds income lists by business and by region, plus a detail flag.
 */
package com.quaroza.kernel.data

data class MainBusinessSummary(val business: List<IncomesBean>?, val region: List<IncomesBean>?, val hasDetail: Boolean)
