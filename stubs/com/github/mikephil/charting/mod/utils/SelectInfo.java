// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// the value of one data set at a touched x index.
package com.github.mikephil.charting.mod.utils;

public class SelectInfo {

    public float val;
    public int dataSetIndex;

    public SelectInfo(float val, int dataSetIndex) {
        this.val = val;
        this.dataSetIndex = dataSetIndex;
    }
}
