package com.quaroza.chart.legend;

/**
 * The figure a legend entry is drawn with.
 */
public enum Shape {
    CIRCLE, LINE, RECT
}
