package com.quaroza.stockdetail.ui.widget

import com.quaroza.quote.data.HKShortAnalysisData

/**
 * 港股卖空分析图表: sets up the series, labels and legends of the HK short-selling charts (see the
 * *Init objects beside it); the charts are then filled by update(list).
 */
object HKShortAnalysisChart {

    /** Short interest as % of float (left line), close (right line) and short interest (bars). */
    @JvmStatic
    fun initShortRatioChart(chart: LineAndBarChart<HKShortAnalysisData.ShortInterestItem>) {
        chart.initChart(ShortRatioInit(chart))
    }

    /** The average short cost against the daily average price. */
    @JvmStatic
    fun initShortCostChart(chart: LineOrBarChart<HKShortAnalysisData.ShortInterestItem>) {
        chart.initChart(ShortCostInit)
    }

    /** The reportable short positions: average price (line) and volume (bars). */
    @JvmStatic
    fun initPositionReportChart(chart: LineAndBarChart<HKShortAnalysisData.ReportablePositionItem>) {
        chart.initChart(PositionReportInit(chart))
    }

    /** The short ratio of the HSI constituents against the index. */
    @JvmStatic
    fun initHSIShortPercentChart(chart: LineOrBarChart<HKShortAnalysisData.AllInterestHSIShortPercent>) {
        chart.initChart(HSIShortPercentInit)
    }

    /** How many stocks fall in each short-ratio range. */
    @JvmStatic
    fun initHSIShortDistributionChart(chart: LineOrBarChart<HKShortAnalysisData.AllInterestDataRange>) {
        chart.initChart(HSIShortDistributionInit)
    }
}
