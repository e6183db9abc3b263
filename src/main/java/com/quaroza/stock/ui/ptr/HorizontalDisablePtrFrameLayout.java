/*
 * A pull-to-refresh frame that can stop refresh handling for horizontal swipes. It records the
 * touch-down point, and when disableHorizontalScroll is true, compares each move against that
 * point. If the finger has moved more horizontally than vertically, the move goes to
 * dispatchTouchEventSupper instead of the frame's own dispatch. Other actions are handled
 * normally.
 */
package com.quaroza.stock.ui.ptr;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HorizontalDisablePtrFrameLayout extends PtrClassicFrameLayout {

    private boolean  disableHorizontalScroll = false;

    public void setDisableHorizontalScroll(boolean disabled) {
        disableHorizontalScroll = disabled;
    }

    private PointF startPoint = new PointF();

    public HorizontalDisablePtrFrameLayout(Context context) {
        super(context);
    }

    public HorizontalDisablePtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalDisablePtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Compares the unmasked action, so multi-touch pointer actions go to the default branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startPoint.x = ev.getX();
                startPoint.y = ev.getY();
                return super.dispatchTouchEvent(ev);

            case MotionEvent.ACTION_MOVE:
                if (disableHorizontalScroll && isScrollHorizontally(ev)) {
                    return dispatchTouchEventSupper(ev);
                } else {
                    return super.dispatchTouchEvent(ev);
                }

            // Falls through to the default branch.
            case MotionEvent.ACTION_UP:

            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Measures from the touch-down point, not from the previous move. Example: down at (100,200),
     * move to (160,230) gives 60 against 30, so the move counts as horizontal.
     */
    private boolean isScrollHorizontally(MotionEvent event) {
        float xDiff = Math.abs(event.getX() - startPoint.x);
        float yDiff = Math.abs(event.getY() - startPoint.y);

        return xDiff > yDiff;
    }
}
