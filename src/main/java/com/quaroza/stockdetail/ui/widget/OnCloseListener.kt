package com.quaroza.stockdetail.ui.widget

/**
 * The close button of a floating widget of the stock detail page was clicked.
 */
interface OnCloseListener {
    fun onClose()
}
