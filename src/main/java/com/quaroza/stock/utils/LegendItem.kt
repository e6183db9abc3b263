package com.quaroza.stock.utils

import com.quaroza.chart.legend.Shape

/** One legend entry: a shape in the series' color followed by its text. */
data class LegendItem(val legendText: String, val color: Int, val shape: Shape?)
