package com.quaroza.chart.interfaces;

/**
 * One point of a chart's data: its position on the x axis and its value.
 */
public interface IEntry {

    float getX();

    double getY();
}
