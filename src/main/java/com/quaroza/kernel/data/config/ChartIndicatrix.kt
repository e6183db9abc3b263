package com.quaroza.kernel.data.config

/**
 * One line of a chart indicator in the synced chart settings ("majorChartIndicatrix" /
 * "minorChartIndicatrix"); an indicator with several lines (e.g. MA5, MA10, MA20) has one entry
 * per line, all with the same [name].
 *
 * @param name the indicator (an IndexType name, e.g. "MA", "MACD")
 * @param check the indicator is shown on the chart
 * @param visible the indicator is in the user's list (not deleted)
 * @param subName the line's name (e.g. "MA5")
 * @param enable the line may be edited
 * @param selected the line is drawn
 * @param value the line's parameter (e.g. "5")
 */
data class ChartIndicatrix(
    val name: String = "",
    val check: Boolean = false,
    val visible: Boolean = true,
    val subName: String = "",
    val enable: Boolean = true,
    val selected: Boolean = true,
    val value: String = "",
) {
    constructor(
        name: String, check: Boolean, visible: Boolean, subName: String, enable: Boolean,
        selected: Boolean, value: Int,
    ) : this(name, check, visible, subName, enable, selected, value.toString())
}

/** The minor chart shown below the main chart (config "chartMinorIndex"), e.g. "VOL" or "NONE". */
data class ChartMinorIndex(
    val name: String = "",
)

/** Whether the current-price line is drawn on the intraday chart, per page edition ("Pro" / "Lite"). */
data class ChartPriceLineConfig(
    val edition: String = "",
    val flag: Boolean = false,
)
