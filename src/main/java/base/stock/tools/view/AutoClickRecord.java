/*
 * Records a short text path for each tap on a view hierarchy so the recent taps can be read back
 * later. The host forwards touch events to dispatchTouchEvent, which finds the view under the
 * finger on ACTION_DOWN and again on ACTION_UP. Only when both are the same view is its path built
 * by walking up the parents and added to the shared static queue. After each addition the single
 * static listener is notified, and getRecords copies the queue into an array.
 */
package base.stock.tools.view;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.tools.LimitList;

import java.util.Collections;
import java.util.List;

public class AutoClickRecord {

    private static OnRecordClickListener listener;

    /**
     * Static and public, so taps from every instance and screen land in one list. The synchronized
     * wrapper lets getRecords copy it while another thread adds to it.
     */
    public static List<String> queue = Collections.synchronizedList(new LimitList<String>(5));
    private View rootView;
    private String activityName;

    public AutoClickRecord(View rootView, String activityName) {
        this.rootView = rootView;
        this.activityName = activityName;
    }

    /**
     * Holds the view hit by the last ACTION_DOWN until the next ACTION_UP clears it. A gesture
     * that ends over a different view records nothing.
     */
    private View downView;

    public void dispatchTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return;
        }
        // The raw action is compared, so only the first finger's down and the final up match.
        // ACTION_CANCEL and pointer actions leave downView as it is until the next down overwrites
        // it.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downView = findTouchView(rootView, ev);
                break;
            case MotionEvent.ACTION_UP:
                if (downView != null) {
                    View upView = findTouchView(rootView, ev);
                    if (downView == upView) {
                        recordView(upView);
                    }
                    downView = null;
                }
                break;
        }
    }

    private void recordView(View clickView) {
        if (clickView == null)
            return;
        queue.add(childInParentIndex(clickView));
        if(listener != null)
            listener.onRecord();
    }

    /**
     * Builds the path from the top down by recursing to the parent first and appending this level
     * after it. The walk stops at a view whose id is android.R.id.content or whose parent is not a
     * ViewGroup, which yields the activity name. Example: a TextView showing OK at index 2 of a
     * LinearLayout, which sits at index 0 of the content FrameLayout, gives
     * Main:FrameLayout[0]->LinearLayout[2]->TextView(OK) for activity name Main. Group levels add
     * no class name of their own, and the index stays -1 if the child is not found.
     */
    private String childInParentIndex(View child) {
        if (child.getParent() != null && child.getParent() instanceof ViewGroup && child.getId() != android.R.id.content) {
            ViewGroup p = (ViewGroup) child.getParent();
            int i = -1;
            for (int j = 0; j < p.getChildCount(); j++) {
                if (p.getChildAt(j) == child) {
                    i = j;
                }
            }
            String tree = p.getClass().getSimpleName() + "[" + i + "]->";
            if (!(child instanceof ViewGroup)) {
                tree += child.getClass().getSimpleName();
                if (child instanceof TextView) {
                    tree += "(" + ((TextView) child).getText().toString() + ")";
                }
            }
            return childInParentIndex((View) child.getParent()) + tree;
        }
        return activityName + ":";
    }

    /**
     * 获取controlview在屏幕中位置及区域
     */
    private RectF getViewRect(View view) {
        int[] loactions = new int[2];
        view.getLocationInWindow(loactions);
        return new RectF(loactions[0], loactions[1], loactions[0] + view.getWidth(), loactions[1]
                + view.getHeight());
    }

    /**
     * Scans children by index and descends into the first one whose window rectangle contains the
     * event point, so later overlapping siblings are never checked. When that descent returns
     * null, as for a child group with no child under the point, the enclosing group itself is
     * returned. A non-group view returns itself only when the point lies inside it.
     */
    private View findTouchView(View targetView, MotionEvent ev) {
        if (targetView == null || ev == null) {
            return null;
        }
        if (targetView instanceof ViewGroup) {
            ViewGroup controlViewGroup = (ViewGroup) targetView;
            int controlCount = controlViewGroup.getChildCount();
            RectF targetRect;
            for (int index = 0; index < controlCount; index++) {
                final View view = controlViewGroup.getChildAt(index);
                targetRect = getViewRect(view);
                if (targetRect.contains(ev.getX(), ev.getY())) {// 如果是手势要点击
                    View v = findTouchView(controlViewGroup.getChildAt(index), ev);
                    return v == null ? targetView : v;
                }
            }
        } else {
            RectF targetRect;
            targetRect = getViewRect(targetView);
            if (targetRect.contains(ev.getX(), ev.getY())) {
                return targetView;
            }
        }
        return null;
    }

    public interface OnRecordClickListener {
        void onRecord();
    }

    /**
     * Replaces the one static listener, so the last registration wins for every instance. Passing
     * null stops notifications.
     */
    public static void registerClickRecord(OnRecordClickListener listener) {
        AutoClickRecord.listener = listener;
    }

    /**
     * 返回记录的点击路径
     */
    public static String[] getRecords() {
        return queue.toArray(new String[0]);
    }
}
