/*
 * A FrameLayout that first measures itself at its content's natural width and, when that is
 * narrower than the width offered, measures again to fill it. The listener is told before each
 * measure pass (onResetMeasure) and again when the stretch happens (onMatchParent). The touch
 * overrides only delegate to FrameLayout.
 */
package com.quaroza.stock.ui.hscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ContentWidthFrameLayout extends FrameLayout {
    private OnContentWidthFrameLayoutMeasureListener onContentWidthFrameLayoutMeasureListener;

    public ContentWidthFrameLayout(Context context) {
        super(context);
    }

    public ContentWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setOnContentWidthFrameLayoutMeasureListener(OnContentWidthFrameLayoutMeasureListener onContentWidthFrameLayoutMeasureListener) {
        this.onContentWidthFrameLayoutMeasureListener = onContentWidthFrameLayoutMeasureListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The reset callback fires on every measure pass, ahead of both measurements.
        if (onContentWidthFrameLayoutMeasureListener != null)
            onContentWidthFrameLayoutMeasureListener.onResetMeasure();
        // 先按照内容的宽度计算一次
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        // The stretch is nested under the listener check, so without a listener the view keeps its
        // content width. Example: content measures 300 px against a spec size of 400 → 300 < 400 →
        // onMatchParent, then a second measure at exactly 400. With an UNSPECIFIED parent spec the
        // size is usually 0, so no stretch happens.
        if (onContentWidthFrameLayoutMeasureListener != null)
            if (getMeasuredWidth() < View.MeasureSpec.getSize(widthMeasureSpec)) {
                onContentWidthFrameLayoutMeasureListener.onMatchParent();
                super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * onResetMeasure comes first on each pass; onMatchParent comes only when the content is
     * narrower than the available width.
     */
    public interface OnContentWidthFrameLayoutMeasureListener {

        void onResetMeasure();
        void onMatchParent();
    }
}
