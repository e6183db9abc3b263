package com.quaroza.kernel.data.chart;

/**
 * A horizontal line across a chart at a value (e.g. the previous close or an order price), with
 * an optional label and color.
 */
public class LimitLine {

    private double limit;
    private String label;
    private int lineColor;
    private float lineWidth = 1f;

    public LimitLine(double limit) {
        this.limit = limit;
    }

    public LimitLine(double limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public double getLimit() {
        return limit;
    }

    public void setLimit(double limit) {
        this.limit = limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}
