package com.quaroza.stock.ui.widget.optionComboAnalysisPNLChart

/** Called once each time the chart is dragged or flung past its left or right data edge. */
interface OnLoadMoreListener {
    fun onLeftLoadMore()

    fun onRightLoadMore()
}
