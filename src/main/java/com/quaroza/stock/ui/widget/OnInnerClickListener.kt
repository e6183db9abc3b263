package com.quaroza.stock.ui.widget

/** A tap inside the highlighted target of a guide (GuideWithTargetView calls onClick). */
interface OnInnerClickListener {
    fun onClick() = onInnerClick()

    fun onInnerClick() {}
}
