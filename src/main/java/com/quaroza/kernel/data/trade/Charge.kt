/*
 * Describes one fee category with its total and item breakdown, and tells whether any item is a
 * commission.
 */
package com.quaroza.kernel.data.trade

class Charge constructor(
    val category: String,
    val categoryDesc: String,
    val total: Double,
    val details: List<ChargeItem>?
) {

    fun containCommission():Boolean{
        details?.apply {
            forEach {
                // This return leaves containCommission itself at the first commission; null or
                // empty details give false.
                if (it.isCommission)  return true
            }
        }
        return false
    }

    companion object {
        const val CATEGORY_TIGER = "TIGER"
    }
}
