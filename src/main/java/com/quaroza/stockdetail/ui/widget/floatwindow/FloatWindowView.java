/*
 * Makes a draggable floating window by rewriting its own WindowManager layout params as the finger
 * moves. It reports taps and drag phases to registered listeners, and on release animates the
 * window to the nearer left or right screen edge. setParams must supply the WindowManager and
 * LayoutParams before any touch or anchoring, since both are used without null checks. Touch
 * handling stores finger coordinates in shared fields and pushes new params through
 * updateViewLayout. anchorToSide works out the remaining distances and hands them to
 * AnchorAnimRunnable, which reposts itself each frame until it reaches the target.
 */
package com.quaroza.stockdetail.ui.widget.floatwindow;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import base.stock.tools.L;
import base.stock.tools.hardware.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class FloatWindowView extends FrameLayout {
    private static final String TAG = "FloatWindowView";
    /**
     * A move larger than this scaled system slop on either axis from the down point turns the
     * gesture into a drag, so small jitters still count as a tap.
     */
    private final int touchSlop;
    /**
     * Set by anchorToSide and cleared only on the animation's final frame; while true, touches are
     * ignored.
     */
    private boolean isAnchoring = false;
    /**
     * When false, AnchorAnimRunnable stops posting frames instead of updating the window layout.
     */
    private boolean isShowing = false;
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams mParams = null;
    private List<OnTapListener> onTapListeners = new ArrayList<>();
    private List<OnDragListener> onDragListeners = new ArrayList<>();
    /**
     * Optional hook that may rewrite the computed anchor target before the animation starts.
     */
    private PositionAnchored positionAnchored;

    private boolean isDragging = false;
    /**
     * Touch position inside the view at ACTION_DOWN, subtracted from raw screen coordinates so the
     * point under the finger stays fixed while dragging.
     */
    private float xInView;
    private float yInView;
    private float xDownInScreen;
    private float yDownInScreen;
    private float xInScreen;
    private float yInScreen;
    /**
     * Reused buffer holding the anchor target's x and y, passed to positionAnchored and read back
     * after it returns.
     */
    private final int[] anchorPosition = new int[2];

    public FloatWindowView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    interface OnTapListener {
        void onTap(FloatWindowView v);
    }

    interface OnDragListener {
        void onDragStart(FloatWindowView v);

        void onDragging(FloatWindowView v);

        void onDragEnd(FloatWindowView v);

        void onAnchored(FloatWindowView v);
    }

    interface PositionAnchored{
        void posAnchored(FloatWindowView v, int[] anchorPosition);
    }

    public void setParams(WindowManager windowManager, WindowManager.LayoutParams params) {
        this.mWindowManager = windowManager;
        this.mParams = params;
    }

    public WindowManager.LayoutParams getParams() {
        return mParams;
    }

    public void setIsShowing(boolean isShowing) {
        this.isShowing = isShowing;
    }

    public void addOnTapListener(OnTapListener onTapListener) {
        // Duplicates are kept, so a listener added twice is notified twice; remove drops one
        // occurrence.
        onTapListeners.add(onTapListener);
    }

    public void removeOnTapListener(OnTapListener onTapListener) {
        onTapListeners.remove(onTapListener);
    }

    private void notifyTap() {
        for (OnTapListener onTapListener : onTapListeners) {
            onTapListener.onTap(this);
        }
    }

    public void addOnDragListener(OnDragListener onDragListener) {
        onDragListeners.add(onDragListener);
    }

    public void removeOnDragListener(OnDragListener onDragListener) {
        onDragListeners.remove(onDragListener);
    }

    private void notifyDragStart() {
        for (OnDragListener onDragListener : onDragListeners) {
            onDragListener.onDragStart(this);
        }
    }

    private void notifyDragging() {
        for (OnDragListener onDragListener : onDragListeners) {
            onDragListener.onDragging(this);
        }
    }

    private void notifyDragEnd() {
        for (OnDragListener onDragListener : onDragListeners) {
            onDragListener.onDragEnd(this);
        }
    }

    /**
     * 收缩到边界动画结束后回调
     */
    private void notifyAnchored() {
        for (OnDragListener onDragListener : onDragListeners) {
            onDragListener.onAnchored(this);
        }
    }

    public void setPositionAnchored(PositionAnchored positionAnchored) {
        this.positionAnchored = positionAnchored;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        L.d(TAG, "onAttachedToWindow");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        L.d(TAG, "onDetachedFromWindow");
    }

    public boolean isAnchorToLeft() {
        // Compares the window's left edge, not its center, with half the screen width; false while
        // params are unset.
        return mParams != null && mParams.x < DensityUtil.getScreenWidth() / 2;
    }

    /**
     * 处理点击与拖动小悬浮窗。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches during the edge animation are consumed, so they neither move the window nor
        // trigger taps.
        if (isAnchoring) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 手指按下时记录必要数据
                xInView = event.getX();
                yInView = event.getY();
                xDownInScreen = event.getRawX();
                yDownInScreen = event.getRawY();
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                xInScreen = event.getRawX();
                yInScreen = event.getRawY();
                // The slop test runs only until the drag starts; later moves skip it.
                if (!isDragging) {
                    if (Math.abs(xDownInScreen - xInScreen) > touchSlop
                            || Math.abs(yDownInScreen - yInScreen) > touchSlop) {
                        isDragging = true;
                        notifyDragStart();
                    }
                }
                if (isDragging) {
                    updateViewPosition();
                    notifyDragging();
                }
                break;
            case MotionEvent.ACTION_UP:
                // 手指离开屏幕时若未拖动，则视为触发了单击事件
                if (isDragging) {
                    isDragging = false;
                    notifyDragEnd();
                    // Only a completed drag snaps to the edge; ACTION_CANCEL below ends the drag
                    // in place without anchoring or tapping.
                    anchorToSide();
                } else {
                    notifyTap();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    notifyDragEnd();
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void anchorToSide() {
        isAnchoring = true;
        Point screenSize = new Point();
        mWindowManager.getDefaultDisplay().getSize(screenSize);
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;

        int xDistance = 0;
        int yDistance = 0;

        // The view's center picks the side. For example, screen width 1080, x 700 and width 200
        // give a center of 800, in the right half, so xDistance = 1080 - 700 - 200 = 180, putting
        // the right edge on the screen edge.
        int initX = mParams.x + getWidth() / 2;
        if (initX < screenWidth / 2) {
            xDistance = -mParams.x;
        } else {
            xDistance = screenWidth - mParams.x - getWidth();
        }

        // Vertical movement happens only when the window sticks out past the top or bottom;
        // otherwise yDistance stays 0.
        if (mParams.y < 0) {
            yDistance = -mParams.y;
        } else if (mParams.y + getHeight() > screenHeight) {
            yDistance = screenHeight - mParams.y - getHeight();
        }

        if(positionAnchored != null){
            anchorPosition[0] = mParams.x + xDistance;
            anchorPosition[1] = mParams.y + yDistance;

            // The listener may change anchorPosition in place; the distances are rebuilt from
            // whatever values it leaves.
            positionAnchored.posAnchored(this,anchorPosition);

            xDistance = anchorPosition[0] - mParams.x;
            yDistance = anchorPosition[1] - mParams.y;
        }

        Log.e(TAG,"xDistance  "+xDistance + "   yDistance"+yDistance);

        int animTime;

        // Duration scales with the larger move: 600 ms for a full screen width, 900 ms for a full
        // height. An xDistance of 180 on a 1080-wide screen gives 100 ms. The sign is dropped by
        // Math.abs below, and a zero distance gives 0 ms, which finishes on the first run.
        if(Math.abs(xDistance) > Math.abs(yDistance)){
            animTime = (int) ((float)xDistance/screenWidth * 600);
        }else {
            animTime = (int) ((float)yDistance/screenHeight * 900);
        }
        post(new AnchorAnimRunnable(Math.abs(animTime), xDistance, yDistance, System.currentTimeMillis()));
    }

    private class AnchorAnimRunnable implements Runnable {
        private long currentStartTime;
        private int animTime;
        private int startX;
        private int startY;

        private int xDistance, yDistance;
        private Interpolator interpolator;

        /**
         * The window's position at creation is the fixed origin; each frame sets an absolute
         * position from it rather than adding increments.
         */
        public AnchorAnimRunnable(int animTime, int xDistance, int yDistance, long currentStartTime) {
            this.animTime = animTime;
            this.currentStartTime = currentStartTime;
            interpolator = new AccelerateDecelerateInterpolator();
            this.xDistance = xDistance;
            this.yDistance = yDistance;
            startX = mParams.x;
            startY = mParams.y;
        }

        @Override
        public void run() {
            // Once the duration has elapsed, the window is placed exactly on the target, skipping
            // the update if it is already there. Anchoring then ends and listeners get onAnchored.
            // This branch also catches animTime 0, so the division below never divides by zero.
            if (System.currentTimeMillis() >= (currentStartTime + animTime)) {
                if (mParams.x != startX + xDistance || mParams.y != startY + yDistance) {
                    mParams.x = startX + xDistance;
                    mParams.y = startY + yDistance;
                    mWindowManager.updateViewLayout(FloatWindowView.this, mParams);
                }
                isAnchoring = false;
                notifyAnchored();
                return;
            }

            // The elapsed fraction is below 1 here and is eased by the accelerate-decelerate
            // curve. The int casts truncate toward zero, so middle frames can fall a pixel short,
            // which the final frame corrects.
            float delta = interpolator.getInterpolation((float) (System.currentTimeMillis() - currentStartTime) / animTime);
            int xMoveDistance = (int) (xDistance * delta);
            int yMoveDistance = (int) (yDistance * delta);

            Log.e(TAG,"delta:  "+delta + "  xMoveDistance  "+xMoveDistance + "   yMoveDistance  "+yMoveDistance);

            mParams.x = startX + xMoveDistance;
            mParams.y = startY + yMoveDistance;

            // When the window is not showing, the loop ends here: the params change, but no layout
            // update or next frame follows.
            if(isShowing == false){
                return;
            }

            mWindowManager.updateViewLayout(FloatWindowView.this, mParams);

            // The next frame runs about 16 ms later, roughly 60 frames per second.
            FloatWindowView.this.postDelayed(this, 16);
        }
    }


    /**
     * 更新小悬浮窗在屏幕中的位置。
     */
    private void updateViewPosition() {
        // The window origin is the raw finger position minus the touch offset inside the view. A
        // finger at (500, 900) that grabbed the view at (40, 30) puts the window at (460, 870).
        mParams.x = (int) (xInScreen - xInView);
        mParams.y = (int) (yInScreen - yInView);
        mWindowManager.updateViewLayout(this, mParams);
    }
}
