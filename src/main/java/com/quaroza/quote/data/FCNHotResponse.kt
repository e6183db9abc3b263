package com.quaroza.quote.data

import com.quaroza.kernel.data.quote.FCNItem
import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * One page of the recommended FCN (fixed coupon note) products.
 */
class FCNHotResponse : ResponseUtils() {
    var data: Data? = null

    class Data {
        var totalPage: Int = 0
        var items: List<FCNItem>? = null
    }
}
