package com.quaroza.chartsetting.ui

/**
 * The extras of the index setting screen, read and written through ExtraArguments' proxy.
 */
interface ChartIndexSettingExtra {
    /** Whether the screen opens in landscape, like the chart it was opened from. */
    var extraIsLandscape: Boolean?
}
