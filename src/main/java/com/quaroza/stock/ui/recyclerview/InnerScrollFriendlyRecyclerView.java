/*
 * A RecyclerView that, when enabled and laid out as a vertical LinearLayoutManager list, stops
 * intercepting a gesture once its total horizontal travel exceeds its vertical travel, leaving
 * horizontal swipes to child views.
 */
package com.quaroza.stock.ui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class InnerScrollFriendlyRecyclerView extends RecyclerView {
    /**
     * Travel summed since the last ACTION_DOWN, and the coordinates of the previous event.
     */
    private float xDistance, yDistance, xLast, yLast;
   /**
    * While false, interception is left entirely to RecyclerView.
    */
   private boolean enableScrollFriendlyAction = false;//default false
    public InnerScrollFriendlyRecyclerView(Context context) {
        super(context);
    }
    public InnerScrollFriendlyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public InnerScrollFriendlyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEnableScrollFriendlyAction(boolean enable){
        enableScrollFriendlyAction = enable;
    }

    /**
     * For a vertical list, stops intercepting once horizontal movement exceeds vertical movement.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableScrollFriendlyAction){
            final LayoutManager layoutManager = getLayoutManager();
            // GridLayoutManager extends LinearLayoutManager, so vertical grids pass this check
            // too.
            if (layoutManager instanceof LinearLayoutManager
                    && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each new gesture restarts the totals from the touch-down point.
                        xDistance = yDistance = 0f;
                        xLast = ev.getX();
                        yLast = ev.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        final float curX = ev.getX();
                        final float curY = ev.getY();
                        // Absolute steps are summed, so back-and-forth motion counts in full:
                        // moves of (+5, +2) then (-5, +2) give x 10 and y 4.
                        xDistance += Math.abs(curX - xLast);
                        yDistance += Math.abs(curY - yLast);
                        xLast = curX;
                        yLast = curY;
                        if (xDistance > yDistance) {
                            // Returning here skips RecyclerView's own check for this event, so it
                            // does not take the gesture.
                            return false;
                        }
                }
            }
        }


        return super.onInterceptTouchEvent(ev);
    }
}
