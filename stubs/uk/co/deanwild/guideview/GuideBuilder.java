// Stand-in for the guide-view fork (uk.co.deanwild.guideview, not served by any registry): collects
// the target, the look and the components of a Guide.
package uk.co.deanwild.guideview;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    Rect targetRect;
    int alpha = 150;
    int corner;
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    boolean autoDismiss = true;
    boolean overlayTarget;
    boolean outsideTouchable;
    boolean enableTouchTargetView;
    boolean autoFitTargetView;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    /** a target given as a rect in the coordinates of the container the guide is shown in */
    public GuideBuilder setTargetRect(Rect rect) {
        targetRect = rect;
        return this;
    }

    /** how dark the screen around the target gets, 0 to 255 */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        paddingLeft = paddingTop = paddingRight = paddingBottom = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        paddingLeft = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingTop(int padding) {
        paddingTop = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingRight(int padding) {
        paddingRight = padding;
        return this;
    }

    public GuideBuilder setHighTargetPaddingBottom(int padding) {
        paddingBottom = padding;
        return this;
    }

    /** whether a touch anywhere dismisses the guide */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /** whether the target is darkened too instead of being left clear */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** whether touches go on to the views under the guide */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /** whether a touch on the target reaches the guide's target click listener */
    public GuideBuilder setEnableTouchTargetView(boolean enable) {
        enableTouchTargetView = enable;
        return this;
    }

    /** whether the highlight follows the target when it is laid out again */
    public GuideBuilder setAutoFitTargetView(boolean autoFit) {
        autoFitTargetView = autoFit;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
