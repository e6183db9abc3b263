/*
 * One bar's data point, an x index and a double value, read back through the IEntry getters.
 */
package com.quaroza.chart.data;

import com.quaroza.chart.interfaces.IEntry;

/**
 * 直方图中的每一个数据
 */
public class BarEntry implements IEntry {
    private double value;
    private float index; // x轴坐标


    public BarEntry(float index, double val) {
        this.value = val;
        this.index = index;
    }

    /**
     * An int index is stored widened to float.
     */
    public BarEntry(int index, double val) {
        this.value = val;
        this.index = index;
    }


    @Override
    public double getY() {
        return value;
    }

    @Override
    public float getX() {
        return index;
    }


}
