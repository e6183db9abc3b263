/*
 * Pull-to-refresh frame layout that remembers whether a child asked it not to intercept touches.
 * While that request stands, move events go through dispatchTouchEventSupper instead of the
 * library's own dispatch.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class StockPtrClassicFrameLayout extends PtrClassicFrameLayout {

    /**
     * Set by requestDisallowInterceptTouchEvent and cleared on each ACTION_DOWN, so a request
     * lasts one gesture.
     */
    boolean disallowIntercept = false;

    public StockPtrClassicFrameLayout(Context context) {
        super(context);
    }

    public StockPtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockPtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        boolean ret = false;
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && disallowIntercept) {
            ret = dispatchTouchEventSupper(e);
        } else {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                disallowIntercept = false;
            }
            ret = super.dispatchTouchEvent(e);
        }
        return ret;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // Passed up first so ancestors also get the request, then stored for dispatchTouchEvent.
        this.disallowIntercept = disallowIntercept;
    }

}
