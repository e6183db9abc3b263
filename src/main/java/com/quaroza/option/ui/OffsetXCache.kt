package com.quaroza.option.ui

/**
 * The horizontal scroll offset of one side (calls or puts) of the T-shaped option chain, shared by
 * its rows and header; initOffset is false until the side's start offset has been worked out for
 * the current columns.
 */
class OffsetXCache(offsetX: Int) {
    @set:JvmName("assignOffsetX")
    var offsetX: Int = offsetX

    var initOffset: Boolean = false

    fun setOffsetX(x: Int) {
        offsetX = x
    }
}
