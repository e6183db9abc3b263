/*
 * A scatter point that adds a shape, a hole flag and a width and height to Entry's x and y. The
 * shorter constructors chain into the full one.
 */
package com.quaroza.chart.data;

public class ScattenEntry extends Entry {

    public enum ScattenShape {
        CIRCLE,
        RECT,
    }

    private ScattenShape shape;
    private boolean isHole;
    private int width;
    private int height;


    /**
     * Defaults to a solid circle of radius 13, so width and height are both 26.
     */
    public ScattenEntry(float x, float y) {
        this(x, y, false, 13);
    }

    /**
     * The radius is doubled into both width and height, so radius 5 gives a 10 by 10 circle.
     */
    public ScattenEntry(float x, float y, boolean isHole, int radius) {
        this(x, y, ScattenShape.CIRCLE, isHole, radius * 2, radius * 2);
    }

    /**
     * Shape, hole flag and size are stored as given, with no checks.
     */
    public ScattenEntry(float x, float y, ScattenShape shape, boolean isHole, int width, int height) {
        super(x, y);
        this.shape = shape;
        this.isHole = isHole;
        this.width = width;
        this.height = height;
    }

    public ScattenShape getShape() {
        return shape;
    }

    public boolean isHole() {
        return isHole;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
