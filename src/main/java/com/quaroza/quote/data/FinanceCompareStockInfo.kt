package com.quaroza.quote.data

/**
 * One company of the industry comparison with its value of the compared item (latest period).
 * progress is the bar length FinanceCompareData computes (0 when the value is not positive).
 * Not a data class: lists mark their header row with one particular instance and compare with ==.
 */
class FinanceCompareStockInfo {
    var symbol: String? = null
    var companyName: String? = null
    var value: Double = 0.0
    var progress: Double = 0.0
}
