// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library, no artifact is served):
// a vertical layout around a scrollable view. Dragging the view down at its top (or up at its
// end) past a threshold and letting go starts a refresh: an indicator shows and the listener is
// called until onRefreshComplete.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** the directions in which a pull starts a refresh */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullFromStart(PullToRefreshBase<V> refreshView);

        void onPullFromEnd(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2f;

    protected final T mRefreshableView;
    private final TextView mHeaderIndicator;
    private final TextView mFooterIndicator;
    private final boolean mInitDone;
    private final int mTouchSlop;
    private final float mRefreshThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mShowIndicator = true;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private float mInitialY;
    private boolean mBeingDragged;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshThreshold = 64 * context.getResources().getDisplayMetrics().density;
        mHeaderIndicator = indicator(context);
        mFooterIndicator = indicator(context);
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeaderIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mInitDone = true;
    }

    private static TextView indicator(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setVisibility(GONE);
        return tv;
    }

    /** the scrollable view inside */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** whether the view shows its very start, so that a pull down may begin */
    protected abstract boolean isReadyForPullStart();

    /** whether the view shows its very end, so that a pull up may begin */
    protected abstract boolean isReadyForPullEnd();

    /** Children given in the layout go into the scrollable view (a list takes none). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mInitDone && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
        mCurrentMode = mode == Mode.BOTH ? Mode.PULL_FROM_START : mode;
    }

    /** The direction that the next setRefreshing refreshes from. */
    public void setCurrentMode(Mode mode) {
        mCurrentMode = mode;
    }

    public void setShowIndicator(boolean show) {
        mShowIndicator = show;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** whether the refresh (or pull) under way comes from the start */
    public boolean isHeaderShown() {
        return mCurrentMode == Mode.PULL_FROM_START && (mRefreshing || mBeingDragged);
    }

    /** Starts a refresh from the current direction, as a released pull would. */
    public void setRefreshing() {
        startRefresh();
    }

    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderIndicator.setVisibility(GONE);
        mFooterIndicator.setVisibility(GONE);
        mRefreshableView.setTranslationY(0);
    }

    private void startRefresh() {
        mRefreshing = true;
        mRefreshableView.setTranslationY(0);
        if (mShowIndicator) {
            TextView indicator = mCurrentMode == Mode.PULL_FROM_END ? mFooterIndicator : mHeaderIndicator;
            indicator.setText("\u2026");
            indicator.setVisibility(VISIBLE);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullFromEnd(this);
            } else {
                mOnRefreshListener2.onPullFromStart(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mInitialY;
                if (dy > mTouchSlop && mMode.permitsStart() && isReadyForPullStart()) {
                    mCurrentMode = Mode.PULL_FROM_START;
                    mBeingDragged = true;
                } else if (dy < -mTouchSlop && mMode.permitsEnd() && isReadyForPullEnd()) {
                    mCurrentMode = Mode.PULL_FROM_END;
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBeingDragged) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED && !mRefreshing;
        }
        float pulled = (event.getY() - mInitialY) / FRICTION;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mCurrentMode == Mode.PULL_FROM_START) {
                    pulled = Math.max(0, pulled);
                } else {
                    pulled = Math.min(0, pulled);
                }
                mRefreshableView.setTranslationY(pulled);
                return true;
            case MotionEvent.ACTION_UP:
                mBeingDragged = false;
                if (Math.abs(pulled) >= mRefreshThreshold) {
                    startRefresh();
                } else {
                    mRefreshableView.setTranslationY(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mBeingDragged = false;
                mRefreshableView.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}
