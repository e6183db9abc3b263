package com.quaroza.stock.ui.widget

/** Checked-state callback of RectangleCheckBox (and the holders that draw it). */
fun interface OnCheckedChangeListener {
    fun onCheckedChanged(isChecked: Boolean)
}
