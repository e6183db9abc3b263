package com.quaroza.stock.ui.widget.guide

/** The trade button of the trade guide was tapped. */
interface OnTradeClickListener {
    fun onTradeClick()
}
