/*
 * One pie slice: a color, a value, and whether its value is drawn. It has no x position, so getX
 * always returns zero.
 */
package com.quaroza.chart.data;

import com.quaroza.chart.interfaces.IEntry;

public class PieEntry implements IEntry {
    private boolean drawValue = true;
    private int color;
    private double value;

    public PieEntry(int color, float value, boolean drawValue) {
        this.color = color;
        this.value = value;
        this.drawValue = drawValue;
    }

    /**
     * Unboxing a null Double throws NullPointerException here. drawValue keeps its default of
     * true.
     */
    public PieEntry(int color, Double value) {
        this.color = color;
        this.value = value;
    }

    /**
     * 是否绘制value
     */
    public boolean isDrawValue() {
        return drawValue;
    }

    public int getColor() {
        return color;
    }

    @Override
    public double getY() {
        return value;
    }

    @Override
    public float getX() {
        return 0f;
    }


}
