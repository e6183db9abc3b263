package com.quaroza.chartsetting.ui

/**
 * The extras of the index setting screen, read and written through ArgumentsHandler's proxy: the
 * receiver is the activity whose intent holds the value, or the proxy itself when it wraps an
 * intent of its own.
 */
interface ChartIndexSettingExtra {
    /** Whether the screen opens in landscape, like the chart it was opened from. */
    var Any.extraIsLandscape: Boolean?
}
