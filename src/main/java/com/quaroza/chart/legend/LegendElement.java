package com.quaroza.chart.legend;

/**
 * One element of a legend. type says how it is drawn (1 shape, 2 text, 3 bitmap); offset is the
 * gap after it, in px.
 */
public abstract class LegendElement {
    int type;
    int offset;

    public int getOffset() {
        return offset;
    }
}
