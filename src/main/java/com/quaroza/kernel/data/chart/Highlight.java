/*
 * Records a selected chart point as an x index, a value and the index of the data set it belongs
 * to.
 */
package com.quaroza.kernel.data.chart;

public class Highlight {
    private int xIndex;
    private float val;

    private int dataSetIndex;

    public Highlight(int x, float val, int dataSet) {
        xIndex = x;
        this.val = val;
        dataSetIndex = dataSet;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public float getVal() {
        return val;
    }

    /**
     * Two highlights match on data set and x index alone; val is ignored, and null never matches.
     */
    public boolean equalTo(Highlight h) {
        return (h != null) && dataSetIndex == h.dataSetIndex && xIndex == h.xIndex;
    }
}
