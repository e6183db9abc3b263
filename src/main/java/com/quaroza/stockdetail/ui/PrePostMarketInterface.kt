package com.quaroza.stockdetail.ui

/**
 * A pre/post-market or overnight quote bar of the stock detail page: a click on it opens or
 * closes the session's detail, and its arrow shows which (down = closed, can open).
 */
interface PrePostMarketInterface {
    fun hideArrow()

    fun switchArrow(isDown: Boolean)
}
