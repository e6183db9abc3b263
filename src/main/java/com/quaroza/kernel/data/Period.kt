/*
 * Holds one reporting period's dates, currency and statement values, and tells whether its data
 * for a chosen data type and axis is empty.
 */
package com.quaroza.kernel.data

data class Period(
    val announcementDate: Long,
    val currency: String,
    val endDate: Long,
    val period: String,
    val startDate: Long,
    val statementYear: Int,
    val value: Value
) {
    /**
     * 判断数据是否为空
     * @param yAxisType value, yoy
     * @return 是否为空
     */
    fun isNull(dataType: Int, yAxisType: Int): Boolean {
        val list = value.getDataList(dataType)
        if (list.isNullOrEmpty()) {
            return true
        }
        // A non-empty list still counts as empty when every entry is exactly 0.0 on the chosen
        // axis, e.g. [0.0, 0.0] gives true but [0.0, 3.5] gives false.
        return list.all {
            it.getValueOrYoy(yAxisType) == 0.0
        }
    }

    override fun toString(): String {
        return "Period(announcementDate=$announcementDate, currency='$currency', endDate=$endDate, " +
            "period='$period', startDate=$startDate, statementYear=$statementYear, value=$value)"
    }
}
