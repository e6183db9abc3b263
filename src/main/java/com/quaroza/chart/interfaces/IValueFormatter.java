package com.quaroza.chart.interfaces;

/**
 * Turns a chart value into the text shown for it.
 */
public interface IValueFormatter {

    String formatValue(double value);
}
