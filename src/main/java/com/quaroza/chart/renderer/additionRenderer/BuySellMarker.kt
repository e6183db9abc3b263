/*
 * Marks one entry index as buy ("B"), both ("T") or otherwise sell.
 */
package com.quaroza.chart.renderer.additionRenderer

data class BuySellMarker(val index: Int, val type: String?, val byUser: Boolean = false) {
    fun isBuy(): Boolean = "B" == type
    fun isT(): Boolean = "T" == type
}
