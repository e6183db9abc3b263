/*
 * One dated table row: numbers keyed by quarter, plus lists of rate strings and values.
 */
package com.quaroza.kernel.data.quote.fundamental

data class DataTableItem(
    val date: String?,
    val quarter: Map<String, Float?>?,
    var rates: List<String?>?,
    var values: List<Double?>?
)
