/*
 * Holds x-axis label settings: position, centering, edge adjustment, label spacing and a top
 * margin, plus public size and step fields. The x-axis renderer reads position, centering, margin,
 * height and labelModulus when drawing. The margin is given in dp but stored in pixels; the
 * constructor sets it to 10 dp.
 */
package com.github.mikephil.charting.mod.utils;

public class XLabels extends LabelBase {

    /**
     * The x-axis renderer uses height as a pixel distance between the content edge and the label
     * baseline.
     */
    public int width = 1;
    public int height = 1;

    /**
     * The renderer draws every labelModulus-th label, so this must be at least 1.
     */
    public int labelModulus = 1;

    protected boolean adjustLabels = true;
    protected float XLabelMarginTop;

    private int spaceBetweenLabels = 4;
    /**
     * if set to true, the x-labels are drawn half an x-index to the right,
     * between two entries
     */
    private boolean centerLabels = false;

    private XLabelPosition position = XLabelPosition.TOP;

    /**
     * Enum that specifies the position of the x-labels
     */
    public enum XLabelPosition {
        /**
         * The renderer draws BOTH_SIDED through its fallback branch, as one row above and one
         * below.
         */
        TOP, BOTTOM, BOTH_SIDED
    }

    public XLabels() {
        setXLabelMarginTop(10f);
    }

    public boolean isCenterLabelsEnabled() {
        return centerLabels;
    }

    public void setCenterLabelEnabled(boolean enabled) {
        centerLabels = enabled;
    }

    public void setAdjustLabels(boolean enabled) {
        adjustLabels = enabled;
    }

    public boolean isAdjustXLabelsEnabled() {
        return adjustLabels;
    }

    public XLabelPosition getPosition() {
        return position;
    }

    public void setPosition(XLabelPosition position) {
        this.position = position;
    }

    public int getSpaceBetweenLabels() {
        return spaceBetweenLabels;
    }

    public void setSpaceBetweenLabels(int spaceBetweenLabels) {
        this.spaceBetweenLabels = spaceBetweenLabels;
    }

    public float getXLabelMarginTop() {
        return XLabelMarginTop;
    }

    /**
     * The input is in dp and is stored in pixels, so the getter returns pixels.
     */
    public void setXLabelMarginTop(float XLabelMarginTop) {
        this.XLabelMarginTop = Utils.convertDpToPixel(XLabelMarginTop);
    }
}
