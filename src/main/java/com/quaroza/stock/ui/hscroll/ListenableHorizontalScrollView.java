/*
 * A HorizontalScrollView that reports each scroll change and whether a finger is on it, through
 * one optional listener. Scroll changes are forwarded after the superclass handles them, and each
 * touch event is reported before normal scrolling runs.
 */
package com.quaroza.stock.ui.hscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ListenableHorizontalScrollView extends HorizontalScrollView {
    private OnScrollChangeListener listener;

    /**
     * The only constructor takes an AttributeSet, so the view is created by layout inflation.
     */
    public ListenableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // DOWN and MOVE report true, and UP and CANCEL report false. Other actions report nothing,
        // and the superclass result is returned in every case.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    listener.onTouch(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouch(false);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangeListener {
        void onScroll(int l, int t, int oldl, int oldt);
        void onTouch(boolean touch);
    }}
