package com.quaroza.kernel.data.quote.fundamental

data class PublicityEarningResponse(
    val `data`: PublicityEarning?,
    val msg: String?,
    val ret: Int?,
    val serverTime: Long?
)

/**
 * Values of the "other" bucket followed by Q1..Q4 of the item's year; NaN where a value is missing.
 */
fun DataTableItem?.quarterArray(): FloatArray {
    if (this != null) {
        if (!date.isNullOrEmpty() && !quarter.isNullOrEmpty()) {
            // Only the text before the first "/" keys the quarters, or the whole date if it has
            // none; "2023/06" gives keys "2023/Q1".."2023/Q4".
            val dateKey = date!!.substringBefore("/")
            return floatArrayOf(
                quarter!!["other"] ?: Float.NaN,
                quarter!!["$dateKey/Q1"] ?: Float.NaN,
                quarter!!["$dateKey/Q2"] ?: Float.NaN,
                quarter!!["$dateKey/Q3"] ?: Float.NaN,
                quarter!!["$dateKey/Q4"] ?: Float.NaN
            )
        }
        // An empty array, not NaNs, means no item, date or quarter map.
        return FloatArray(0)
    }
    return FloatArray(0)
}

fun DataTable?.hasOtherData(): Boolean {
    var hasOtherData = false
    this?.data?.let {
        for (item in it) {
            // Scans every item; true if any quarter map has an "other" key.
            hasOtherData = hasOtherData or (item?.quarter?.containsKey("other") ?: false)
        }
    }
    return hasOtherData
}

fun DataTable?.hasQuarterData(): Boolean {
    // Only the first item is checked.
    return this?.data?.getOrNull(0)?.quarter?.isNotEmpty() == true
}

/** Plain-call form of [hasOtherData] (callers write hasOtherData(table)). */
@JvmName("hasOtherDataOf")
fun hasOtherData(table: DataTable?): Boolean = table.hasOtherData()

/** Plain-call form of [hasQuarterData] (callers write hasQuarterData(table)). */
@JvmName("hasQuarterDataOf")
fun hasQuarterData(table: DataTable?): Boolean = table.hasQuarterData()

fun List<DataTable>?.isValid(): Boolean {
    // Only the first table's data is checked.
    return !this.isNullOrEmpty() && !this[0].data.isNullOrEmpty()
}
