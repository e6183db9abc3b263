package com.quaroza.stock.ui.widget.guide

/** The guide was closed: by its close button (isClickClose) or otherwise (finished, dismissed). */
interface OnDismissListener {
    fun onDismiss(isClickClose: Boolean)
}
