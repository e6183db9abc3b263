package com.quaroza.chart.config

/**
 * The axis a label renderer labels.
 */
enum class LabelType {
    XLabel, YLabel
}
