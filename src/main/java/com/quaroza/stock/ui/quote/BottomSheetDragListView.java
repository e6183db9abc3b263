/*
 * A drag-sort list for use inside a scrolling parent. When dragging is disabled it intercepts
 * every touch, so its own onTouchEvent handles it. While the list is scrolled away from its top,
 * it tells the parent not to intercept, so the gesture stays with the list.
 */
package com.quaroza.stock.ui.quote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.mobeta.android.dslv.DragSortListView;

public class BottomSheetDragListView extends DragSortListView {

    public BottomSheetDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isDragEnabled()) {
            return super.onInterceptTouchEvent(ev);
        }
        // Drag disabled: claim the gesture from the children so the list's own touch handling
        // runs.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean scrollableVertically = canScrollVertically(this);
        // Keeps the parent from taking the gesture while the list has content above its current
        // offset.
        if (scrollableVertically) getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }


    public boolean canScrollVertically(AbsListView list) {
        boolean result;
        if (list != null && list.getChildCount() > 0) {
            // True unless the first adapter item is shown with its top exactly at 0.
            boolean canScrollUp =
                    list.getFirstVisiblePosition() != 0
                            || list.getChildAt(0).getTop() != 0;
            boolean allItemsVisible =
                    canScrollUp
                            && list.getLastVisiblePosition()
                            == list.getChildCount();
            // allItemsVisible can only be true when canScrollUp is, so the result equals
            // canScrollUp. An empty or null list gives false.
            result = canScrollUp || allItemsVisible;
        } else {
            result = false;
        }
        return result;
    }

}
