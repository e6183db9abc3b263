/*
 * A ScrollView that lets an attached CalendarExtendListener handle scrolling before the view
 * itself does. Nested pre-scroll deltas go to the listener first and reach the normal path only
 * when it declines them. On finger up or cancel, the listener can turn the gesture into a cancel.
 * The view also reports that it can always scroll vertically.
 */
package com.quaroza.ipocalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class IpoCalendarScrollView extends ScrollView {

    private static String TAG = "IpoCalendarScrollView";

    public IpoCalendarScrollView(Context context) {
        super(context);
    }

    public IpoCalendarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IpoCalendarScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // When the listener consumes the delta, it fills consumed itself and the nested scrolling
        // parent never sees this step.
        if (mCalendarExtendListener != null &&
                mCalendarExtendListener.onConsumeScrollPos(dx, dy, consumed)) {
            return true;
        }
        return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /*--------------------------- 自定义滑动部分 ---------------------------*/

    CalendarExtendListener mCalendarExtendListener;

    public void setCalendarExtendListener(CalendarExtendListener calendarExtend) {
        mCalendarExtendListener = calendarExtend;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // If the listener claims the release, the event is rewritten as ACTION_CANCEL
                // before ScrollView handles it, so the gesture ends as a cancel rather than a
                // normal release.
                if (mCalendarExtendListener != null) {
                    if (mCalendarExtendListener.onCancelScroll()) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Reports that vertical scrolling is possible in both directions regardless of content, so
        // callers that check this keep sending vertical scrolls to this view.
        return true;
    }

    public interface CalendarExtendListener {
        boolean onConsumeScrollPos(int dx, int dy, int[] consumed);

        boolean onCancelScroll();

        void onExpandChange(boolean expand);
    }
}
