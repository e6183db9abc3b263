package com.quaroza.chart.data

/**
 * The touched position on a chart, in view pixels.
 */
class Highlight(var x: Float, var y: Float) {

    fun setPosition(x: Float, y: Float) {
        this.x = x
        this.y = y
    }
}
