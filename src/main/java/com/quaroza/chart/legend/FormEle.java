/*
 * A legend element for a colored shape, with type 1. size acts as a radius, so the legend view
 * reserves twice the size plus the offset. Every constructor chains to the three-argument one.
 */
package com.quaroza.chart.legend;

public class FormEle extends LegendElement {
    int color;
    int size;
    Shape shape;

    /**
     * The shape defaults to CIRCLE. The shape constructors overwrite it after chaining.
     */
    public FormEle(int color, int size, int offset) {
        this.color = color;
        this.size = size;
        this.offset = offset;
        this.type = 1;
        this.shape = Shape.CIRCLE;
    }

    public FormEle(Shape shape, int color, int size, int offset) {
        this(color, size, offset);
        this.shape = shape;
    }

    public FormEle(Shape shape, int color) {
        this(color);
        this.shape = shape;
    }

    /**
     * Defaults are size 10 and offset 10, so the element takes 30 px across.
     */
    public FormEle(int color) {
        this(color, 10, 10);
    }

    public int getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }
}
