package com.quaroza.kernel.data.community

/**
 * A page of community cards; the next page starts from nextStartFromTime, null when there are no
 * more.
 */
class CardDataPage {
    var list: List<CardData>? = null
    var nextStartFromTime: Long? = null
}
