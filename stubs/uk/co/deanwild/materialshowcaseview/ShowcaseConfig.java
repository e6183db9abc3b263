// Stand-in for the MaterialShowcaseView fork (uk.co.deanwild.materialshowcaseview, not served by
// any registry): the delay and highlight shape of a showcase.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {

    public enum Shape {
        Circle, RoundRect
    }

    private long mDelay;
    private Shape mShape = Shape.Circle;

    public long getDelay() {
        return mDelay;
    }

    public void setDelay(long delay) {
        mDelay = delay;
    }

    public Shape getShape() {
        return mShape;
    }

    public void setShape(Shape shape) {
        mShape = shape;
    }
}
