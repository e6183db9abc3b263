package com.quaroza.quote.data

import com.quaroza.kernel.retrofit.ResponseUtils

/**
 * The combined quote of a multi-leg option order (POST /option/complex_ask_bid): the net bid and
 * ask of the legs with the direction and ratio asked, the sizes available at those prices (the
 * smallest leg size in combos), and the combo's previous close for colouring.
 */
class OptionComplexAskBidResponse : ResponseUtils() {
    var data: AskBid = AskBid()

    data class AskBid(
        var askPrice: Double = Double.NaN,
        var askSize: Long = 0,
        var bidPrice: Double = Double.NaN,
        var bidSize: Long = 0,
        var preClose: Double = Double.NaN,
    )
}
