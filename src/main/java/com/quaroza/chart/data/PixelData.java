package com.quaroza.chart.data;

/**
 * What a touched pixel hits: the chart value (x, y) under it and the index of the data set hit.
 */
public class PixelData {
    private int dataSetIndex;
    private float x;
    private float y;

    public PixelData() {
    }

    public PixelData(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public void setDataSetIndex(int dataSetIndex) {
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
