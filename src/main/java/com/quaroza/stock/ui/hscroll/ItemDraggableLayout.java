/*
 * A row container whose one child, picked by id, can be dragged and flung sideways with a
 * ViewDragHelper, between bounds set by the content offset and the clip. Touch handling decides to
 * intercept once horizontal movement passes a reduced slop; from then on, while the helper is
 * dragging or settling, events go to the helper. Position changes go to an
 * OnPositionChangeListener, so peers can be moved with scrollItem (at once) or scrollItemBy
 * (animated). A layout listener places the child at a starting offset the listener supplies.
 */
package com.quaroza.stock.ui.hscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager2.widget.ViewPager2;

public class ItemDraggableLayout extends FrameLayout {
    /**
     * Turns release velocity into extra travel. Example: a fling at 2000 px/s adds (int)(2000 ×
     * 0.1) = 200 px before clamping.
     */
    private static final double SCROLL_FACTOR = 0.1;
    /**
     * Mirrors ViewDragHelper's STATE_* values. The helper callback sets it, and so do the
     * ACTION_DOWN snapshot and the horizontal slop check.
     */
    private int draggingState = 0;
    private int touchSlop;
    private DragHelperCallback dragHelperCallback;
    private ViewDragHelper dragHelper;
    private int scrollableViewId;
    private View scrollableView;
    private OnPositionChangeListener listener;
    private float initialX;
    private float initialY;
    /**
     * Right bound for the child's left edge, used in clampViewPositionHorizontal.
     */
    private int contentOffsetX;
    /**
     * Added to the left bound, so a positive value stops the child short of its leftmost position.
     */
    private int dragClip = 0;
    private boolean isDragEnable = true;

    public ItemDraggableLayout(Context context) {
        super(context);
    }

    public ItemDraggableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The helper and slop exist only after inflation, so touch and scroll methods need this layout
     * to be inflated from XML.
     */
    @Override
    protected void onFinishInflate() {
        dragHelperCallback = new DragHelperCallback();
        float sensitivity = 1.5f;
        // Lowers the system slop so drags are recognized sooner. Example: a scaled slop of 24 px
        // becomes (int)(24 / 1.5) = 16. The same 1.5 is passed to ViewDragHelper.create, which
        // scales its own slop.
        touchSlop = (int) (ViewConfiguration.get(getContext()).getScaledTouchSlop() / sensitivity);
        dragHelper = ViewDragHelper.create(this, sensitivity, dragHelperCallback);
        super.onFinishInflate();
    }

    public void setDragEnable(boolean enable) {
        isDragEnable = enable;
    }

    public void setDragClip(int clip) {
        dragClip = clip;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (isDragEnable) {
            // Both checks run on every event because trueMoving records the ACTION_DOWN start
            // point that later MOVE events are measured against.
            final boolean interceptForDrag = dragHelper.shouldInterceptTouchEvent(ev);
            final boolean interceptForTap = trueMoving(ev);
            if(interceptForTap){
                // Once movement passes the slop, ancestors are asked to stop intercepting so the
                // sideways drag stays in this row.
                requestDisallowInterceptTouchEvent(true);
            }
            return interceptForDrag || interceptForTap;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    /**
     * 向上递归 disable ItemDraggableLayout 父层的 ViewPager2
     */
    public void disallowInterceptViewPager(ViewGroup currentView, boolean enable){
        if(currentView == null){
            return;
        }
        if(currentView instanceof ViewPager2){
            ((ViewPager2)currentView).setUserInputEnabled(enable); // true 为可点击左右滑动
        }else {
            ViewParent parent = currentView.getParent();
            disallowInterceptViewPager(parent instanceof ViewGroup ? (ViewGroup) parent : null, enable);
        }
    }

    private boolean trueMoving(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                initialX = ev.getX();
                initialY = ev.getY();
                // Snapshots the helper state, so a row still settling from an earlier fling counts
                // as moving at once.
                draggingState = dragHelper.getViewDragState();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only pointer index 0 is measured; other fingers are ignored.
                final float x = MotionEventCompat.getX(ev, 0);
                final float y = MotionEventCompat.getY(ev, 0);
                return checkTouchSlop(scrollableView, x - initialX, y - initialY);
            }
        }
        return false;
    }

    private boolean checkTouchSlop(View child, float dx, float dy) {
        if (child == null) {
            return false;
        }
        final boolean checkHorizontal = dragHelperCallback.getViewHorizontalDragRange(child) > 0;
        // DragHelperCallback does not override the vertical range, so ViewDragHelper.Callback's
        // base value of 0 applies and checkVertical stays false. A child with a measured width
        // above 0 is therefore judged by |dx| alone.
        final boolean checkVertical = dragHelperCallback.getViewVerticalDragRange(child) > 0;

        if (checkHorizontal && checkVertical) {
            return dx * dx + dy * dy > touchSlop * touchSlop;
        } else if (checkHorizontal) {
            final boolean ret = Math.abs(dx) > touchSlop;
            if (ret) {
                // Setting DRAGGING here makes isMoving true, so later events go from onTouchEvent
                // to the helper.
                draggingState = ViewDragHelper.STATE_DRAGGING;
            }
            return ret;
        } else if (checkVertical) {
            return Math.abs(dy) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events reach the helper only while a drag or settle is in progress; otherwise
        // FrameLayout handles them.
        if (isMoving() && isDragEnable) {
            dragHelper.processTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void computeScroll() {
        // Drives the settle animation started by smoothSlideViewTo or settleCapturedViewAt, one
        // frame per invalidation.
        if (dragHelper.continueSettling(false)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * Moves the child at once, with no animation and no listener call; dy is ignored. Example:
     * parent 400 px, child 600 px, clip 0, content offset 100 → bounds [-200, 100]; left -180 with
     * dx -30 clamps to -200, so it shifts by -20.
     */
    public void scrollItem(int dx, int dy) {
        if (scrollableView == null) {
            return;
        }
        final int oldX = scrollableView.getLeft();
        final int newX = dragHelperCallback.clampViewPositionHorizontal(scrollableView, oldX + dx, dx);
        final int newDx = newX - oldX;
        scrollableView.offsetLeftAndRight(newDx);
    }

    /**
     * Animates to the clamped target and reports the target to the listener straight away, not the
     * frames along the way. The vertical clamp is the base callback's, which returns 0.
     */
    public void scrollItemBy(int dx, int dy, OnPositionChangeListener listener) {
        if (scrollableView == null) {
            return;
        }
        final int oldX = scrollableView.getLeft();
        final int oldY = scrollableView.getTop();
        final int newX = dragHelperCallback.clampViewPositionHorizontal(scrollableView, oldX + dx, dx);
        final int newY = dragHelperCallback.clampViewPositionVertical(scrollableView, oldY + dy, dy);
        dragHelper.smoothSlideViewTo(scrollableView, newX, newY);
        invalidate();
        if (listener != null) {
            listener.onPositionChanged(this, scrollableView, newX, newY, dx, dy);
        }
    }

    /**
     * Runs from onViewReleased; ViewDragHelper allows settleCapturedViewAt only inside that
     * callback. Here dx and dy hold absolute target positions, not deltas.
     */
    private void flingView(float velX, float velY) {
        if (scrollableView == null) {
            return;
        }
        final int oldX = scrollableView.getLeft();
        final int oldY = scrollableView.getTop();
        final int dx = oldX + velocityToDist(velX);
        final int dy = oldY + velocityToDist(velY);
        final int newX = dragHelperCallback.clampViewPositionHorizontal(scrollableView, dx, (int) velX);
        final int newY = dragHelperCallback.clampViewPositionVertical(scrollableView, dy, (int) velY);
        dragHelper.settleCapturedViewAt(newX, newY);
        invalidate();
    }

    private int velocityToDist(float v) {
        return (int) (v * SCROLL_FACTOR);
    }

    /**
     * Called from each bind in the adapter; the same listener instance is passed every time.
     */
    public void addListener(){
        this.addOnLayoutChangeListener(onLayoutChangeListener);
    }

    private OnLayoutChangeListener onLayoutChangeListener = new OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs only when the child sits at left 0, so a child that is already offset keeps its
            // place. It needs a listener set, because calculateOffsetX is called without a null
            // check.
            if(null != scrollableView && scrollableView.getLeft() == 0){
                int initLeftX = listener.calculateOffsetX(ItemDraggableLayout.this, scrollableView);
                // 0 from calculateOffsetX means "no value", so the shared offset from getOffsetX
                // is used. Since left is 0, offsetting by newX puts the child at newX.
                if(initLeftX == 0){
                    initLeftX = listener.getOffsetX();
                }
                int newX = dragHelperCallback.clampViewPositionHorizontal(scrollableView, initLeftX, 0);
                scrollableView.offsetLeftAndRight(newX);
            }
        }
    };


    public void setContentOffsetX(int offsetX) {
        contentOffsetX = offsetX;
    }

    /**
     * True while dragging or settling; the ACTION_DOWN snapshot, the horizontal slop check and the
     * helper's state callback update it.
     */
    public boolean isMoving() {
        return draggingState == ViewDragHelper.STATE_DRAGGING || draggingState == ViewDragHelper.STATE_SETTLING;
    }

    /**
     * Looks up the child at once, so it must be called after the children exist. tryCaptureView
     * compares against the same id.
     */
    public void setScrollableViewId(int viewId) {
        scrollableViewId = viewId;
        scrollableView = findViewById(viewId);
    }

    public View getScrollableView() {
        return scrollableView;
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    public class DragHelperCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child.getId() == scrollableViewId;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            draggingState = state;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (listener != null) {
                listener.onPositionChanged(ItemDraggableLayout.this, changedView, left, top, dx, dy);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            flingView(xvel, yvel);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return child.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The left bound lets the child's right edge line up with this layout's right edge
            // (less dragClip). The right bound stops its left edge at contentOffsetX. The min is
            // applied before the max, so the left bound wins if the two cross.
            final int leftBound = getMeasuredWidth() - child.getMeasuredWidth() + dragClip;
            final int rightBound = contentOffsetX;
            final int newLeft = Math.min(left, rightBound);
            return Math.max(newLeft, leftBound);
        }
    }

    public interface OnPositionChangeListener {
        int calculateOffsetX(ItemDraggableLayout currentView, View scrollableView);

        int getOffsetX();
        void onPositionChanged(ItemDraggableLayout changedView, View scrollableView, int left, int top, int dx, int dy);
    }
}
