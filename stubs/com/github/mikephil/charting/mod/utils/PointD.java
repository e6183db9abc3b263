// Stand-in for the chart fork com.github.mikephil.charting.mod (not served by any registry):
// a point in value space.
package com.github.mikephil.charting.mod.utils;

public class PointD {

    public double x;
    public double y;

    public PointD(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "PointD, x: " + x + ", y: " + y;
    }
}
