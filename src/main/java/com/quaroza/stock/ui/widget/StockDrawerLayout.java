/*
 * Drawer layout that tells its ancestors to stop intercepting touch once it intercepts a gesture
 * itself, and that ignores any saved state handed back on restore.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class StockDrawerLayout extends DrawerLayout {

    public StockDrawerLayout(Context context) {
        this(context, null);
    }

    public StockDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写DrawerLayout的onInterceptTouchEvent事件
     * 在DrawerLayout的onInterceptTouchEvent方法返回true时让父View不再拦截其中的touch事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = super.onInterceptTouchEvent(ev);
        if (ret)
            getParent().requestDisallowInterceptTouchEvent(true);
        return ret;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The given state is ignored and the superclass receives the empty state instead, so
        // nothing saved earlier is restored here.
        super.onRestoreInstanceState(View.BaseSavedState.EMPTY_STATE);
    }

}
