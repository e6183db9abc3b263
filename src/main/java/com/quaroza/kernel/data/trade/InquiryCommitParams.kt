package com.quaroza.kernel.data.trade

/**
 * Body of a structured-notes price inquiry (POST /structured-notes/user-inquiry): the product
 * (e.g. "FCN"), its underlyings, and the terms; the server solves for [solveFor]
 * ("STRIKE_PERCENTAGE" or "COUPON_PERCENTAGE"), the other percentage being given.
 */
class InquiryCommitParams {
    var productType: String? = null
    var underlyingList: MutableList<UnderlyingList> = ArrayList()
    var solveFor: String? = null
    var currency: String? = null
    var couponPercentage: Double? = null
    var strikePercentage: Double? = null
    var knockOutPercentage: Double? = null
    /** Tenor in months. */
    var tenor: Int? = null
    var knockOutType: String? = null

    /** An underlying of the note: symbol and market (region name, e.g. "US", "HK"). */
    data class UnderlyingList(
        val symbol: String?,
        val market: String?,
    )
}
