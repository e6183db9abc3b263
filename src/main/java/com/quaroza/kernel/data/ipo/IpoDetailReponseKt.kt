/*
 * Checks that an IPO detail response carries an item with both a listing date and a price.
 */
@file:JvmName("IpoDetailReponseKt")

package com.quaroza.kernel.data.ipo

fun IpoDetailResponse?.isValid(): Boolean {
    if (this == null) return false
    if (ret != null && ret == 30001) {
        return false
    }
    return item.run {
        this != null && this.listingDate != null && !this.listedPrice.isNaN()
    }
}
