package com.quaroza.chart.listener

/**
 * Told about taps and touches on a chart; onClick(x, y) gets the chart value under the tap.
 */
interface ChartOnClickListener {
    fun onClick(x: Float, y: Float) {}

    fun onClick(`object`: Any?) {}

    fun onTouchUp() {}

    fun onTouchMove(x: Float, y: Float) {}
}
