/*
 * Holds one period and frequency pairing with its count and return; the companion constants give
 * string codes for those two fields.
 */
package com.quaroza.kernel.data.quote

/**
 * Every field is nullable, so readers must handle missing values.
 */
data class StockRICalculatorDataItem (
    var period: String?,
    var frequency: String?,
    var count: Int?,
    var riReturn: Double?,
){
    companion object {

        const val PERIOD_YEAR1 = "YEAR1"    //最近1年
        const val PERIOD_YEAR2 = "YEAR2"    //最近2年
        const val PERIOD_YEAR3 = "YEAR3"    //最近3年
        const val PERIOD_YEAR5 = "YEAR5"    //最近5年

        const val FREQUENCY_DAY = "DAY"   //表示每日
        const val FREQUENCY_WEEK = "WEEK"
        const val FREQUENCY_WEEK2 = "WEEK2"
        const val FREQUENCY_MONTH ="MONTH"
    }
}
