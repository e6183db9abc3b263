/*
 * Stacks a price chart and an index chart in one FrameLayout, with subclasses supplying both
 * through getPriceChart and getIndexChart. A BaseOnTouchChartListener held in listener turns raw
 * touches into the IonTouchChart callbacks implemented here. Taps and double taps are routed to
 * whichever chart's on-screen rectangle holds the touch, and vertical drags scroll the whole
 * layout for pull-to-switch. Lifting the finger clears highlights, possibly after a delay. Most
 * setters forward display options to the price chart, some to both charts, and an optional empty
 * view follows the validity of incoming data.
 */
package base.stock.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import base.stock.chart.data.ChartMode;
import base.stock.data.ChartPeriod;
import base.stock.data.IContract;

import com.github.mikephil.charting.mod.R;
import com.quaroza.kernel.data.chart.BaseChartData;

import java.util.HashMap;

public abstract class BaseCombinedChart extends FrameLayout implements BaseOnTouchChartListener.IonTouchChart {
    protected BaseOnTouchChartListener listener;

    protected ChartMode chartMode;

    private boolean isZoomVerticalEnable = false;
    private boolean enableScrollVertical = false;
    /**
     * Pixel offset a vertical pull must pass before release counts as a switch, and beyond which
     * further outward drag is ignored.
     */
    private static final int SCROLL_VERTICAL_SLOP = 200;

    /**
     * Optional outer view that is disabled while a long press owns the gesture and re-enabled on
     * touch up.
     */
    private View parent;
    private PullToSwitchListener pullToSwitchListener;

    protected View emptyView;

    /**
     * Set by freezeHighlight to stop one delayed dismissal from clearing the highlight.
     */
    private boolean isHighlightFreeze = false;

    protected ZoomDataProvider zoomDataProvider;

    private OnZoomVerticalListener zoomVerticalListener;

    protected BaseCombinedChartOnClickListener onClickListener;

    /**
     * Reused for global visible bounds in tap routing, so each tap allocates no new Rect.
     */
    final Rect priceChartRect = new Rect();

    final Rect indexChartRect = new Rect();

    public BaseCombinedChart(Context context) {
        this(context, null);
    }

    public BaseCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the chart_mode attribute, defaulting to portrait when it is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseCombinedChart);
        int modeValue = typedArray.getInteger(R.styleable.BaseCombinedChart_chart_mode, ChartMode.PortraitMode.value);
        chartMode = ChartMode.fromValue(modeValue);
        typedArray.recycle();
    }

    @Override
    public void clearHighlight() {
        getPriceChart().highlightValues(null);
        getIndexChart().highlightValues(null);
    }

    public void setShowDrawedLine(boolean isShowDrawedLine) {
        getPriceChart().setShowDrawedLine(isShowDrawedLine);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        getPriceChart().setBackgroundColor(color);
        getIndexChart().setBackgroundColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener sees the event only when the FrameLayout's own handling did not consume it.
        return super.onTouchEvent(event) || listener != null && listener.onTouch(this, event);
    }

    @Override
    public void disallowInterceptTouchEvent() {
        // Stops ancestors from stealing the gesture; the matching release happens in onTouchUp.
        requestDisallowInterceptTouchEvent(true);
        if (parent != null) {
            parent.setEnabled(false);
        }
    }

    @Override
    public void onDoubleTapEvent(MotionEvent event) {
        // Raw screen coordinates are compared with each chart's global visible rectangle. The
        // price chart is tested first, so it wins where both overlap, and a tap outside both is
        // ignored.
        getPriceChart().getGlobalVisibleRect(priceChartRect);
        getIndexChart().getGlobalVisibleRect(indexChartRect);
        if (priceChartRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (onClickListener != null) {
                onClickListener.onMainChartDoubleClick();
            }
        } else if (indexChartRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            if (onClickListener != null) {
                onClickListener.onIndexChartDoubleClick();
            }
        }
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Any existing highlight is cleared before routing, so a tap dismisses the crosshair as
        // well as reaching the chart.
        if (getPriceChart().hasHighlight()) {
            clearHighlight();
        }
        getPriceChart().getGlobalVisibleRect(priceChartRect);
        getIndexChart().getGlobalVisibleRect(indexChartRect);
        if (priceChartRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            getPriceChart().onSingleTapUp(event);
            if (onClickListener != null) {
                onClickListener.onMainChartClick();
            }
        } else if (indexChartRect.contains((int) event.getRawX(), (int) event.getRawY())) {
            getIndexChart().onSingleTapUp(event);
            if (onClickListener != null) {
                onClickListener.onIndexChartClick();
            }
        }
    }

    /**
     * Each chart is updated only when its getter returns non-null; the stored mode is kept either
     * way.
     */
    public void setChartMode(ChartMode chartMode) {
        this.chartMode = chartMode;
        if (getPriceChart() != null) {
            getPriceChart().setChartMode(chartMode);
        }
        if (getIndexChart() != null) {
            getIndexChart().setChartMode(chartMode);
        }
    }

    protected void setData(BaseChartData data) {
        // Null or invalid data shows the empty view; anything else hides it.
        if (data == null || !data.isValid()) {
            showEmpty();
        } else {
            hideEmpty();
        }
    }

    @Override
    public void zoomVertical(int height) {
        if (zoomVerticalListener != null) {
            zoomVerticalListener.onZoom(height);
        }
    }

    /**
     * The touch listener calls this while a pinch zoom step resizes the chart and calls
     * stopCacheChartBitmap when a finger lifts.
     */
    @Override
    public void startCacheChartBitmap() {
        getPriceChart().startCacheBitmap(getClass());
        getIndexChart().startCacheBitmap(getClass());
    }

    @Override
    public void stopCacheChartBitmap() {
        getPriceChart().stopCacheBitmap(getClass());
        getIndexChart().stopCacheBitmap(getClass());
    }

    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    @Override
    public void onTouchUp() {
        // Starts animating scroll back to zero. getScrollY keeps its dragged value until
        // computeScroll runs, so the later onScrollVerticalComplete still sees the pull distance.
        resetScrollY();
        if (getPriceChart().getData() != null && getPriceChart().getShowHighlightListener() != null) {
            // With a positive dismiss delay, clearing is posted. If freezeHighlight was called
            // before it fires, that one clear is skipped and the flag reset, so the next touch up
            // clears normally. E.g. a 3000 ms delay keeps the crosshair for three seconds after
            // release.
            long delay = getPriceChart().getShowHighlightListener().getDelayDismissTime();
            if (delay > 0) {
                postDelayed(() -> {
                    if (isHighlightFreeze) {
                        isHighlightFreeze = false;
                    } else {
                        clearHighlight();
                    }
                }, delay);
            } else {
                clearHighlight();
            }
        } else {
            clearHighlight();
        }

        // Lets ancestors intercept again and re-enables the parent view disabled in
        // disallowInterceptTouchEvent.
        requestDisallowInterceptTouchEvent(false);
        if (parent != null) {
            parent.setEnabled(true);
        }
    }

    public void freezeHighlight() {
        isHighlightFreeze = true;
    }

    /**
     * Field initializers run after the super constructor, so getContext already returns the
     * context here.
     */
    Scroller mScroller = new Scroller(getContext());

    @Override
    public void computeScroll() {
        // Drives the 300 ms scroll-back animations started by resetScrollY and
        // onScrollVerticalComplete, one step per draw pass.
        if (mScroller.computeScrollOffset()) {
            scrollTo(0, mScroller.getCurrY());
            invalidate();
        }
    }

    public void setPullToSwitchListener(PullToSwitchListener pullToSwitchListener) {
        this.pullToSwitchListener = pullToSwitchListener;
    }

    public void setEnableScrollVertical(boolean enableScrollVertical) {
        this.enableScrollVertical = enableScrollVertical;
    }

    @Override
    public void onScrollVerticalComplete() {
        // A positive scrollY means the finger dragged upward. E.g. scrollY 250 exceeds 200, fires
        // onPullFromFoot and animates back by -250; scrollY -250 fires onPullFromHead instead.
        // Offsets within 200 either way trigger nothing here.
        if (getScrollY() > SCROLL_VERTICAL_SLOP) {
            if (pullToSwitchListener != null) {
                pullToSwitchListener.onPullFromFoot();
            }
            mScroller.startScroll(mScroller.getCurrX(), getScrollY(), 0, -getScrollY(), 300);
            invalidate();
        } else if (getScrollY() < -SCROLL_VERTICAL_SLOP) {
            if (pullToSwitchListener != null) {
                pullToSwitchListener.onPullFromHead();
            }
            mScroller.startScroll(mScroller.getCurrX(), getScrollY(), 0, -getScrollY(), 300);
            invalidate();
        }
    }

    @Override
    public void onScrollVertical(float diff) {
        if (!enableScrollVertical) {
            return;
        }
        int scrollY = getScrollY();
        // diff is the finger's vertical delta, and content follows the finger through
        // scrollBy(-diff). Past the slop, moves that would grow the offset are dropped while moves
        // back toward zero still apply: at scrollY -210, diff 5 would give -215 and is ignored,
        // while diff -5 gives -205 and is applied.
        if (Math.abs(scrollY) > SCROLL_VERTICAL_SLOP
                && Math.abs(scrollY - diff) > Math.abs(scrollY)) {
            return;
        }
        scrollBy(0, (int) -diff);
    }

    /**
     * Animates the current scroll offset back to zero over 300 ms.
     */
    private void resetScrollY() {
        mScroller.startScroll(mScroller.getCurrX(), getScrollY(), 0, -getScrollY(), 300);
        invalidate();
    }

    public void setParentView(View parent) {
        this.parent = parent;
    }

    public void setNoData(ChartPeriod period) {
        // Shows the empty view unless the price chart already holds data for the same period.
        if (getPriceChart().getData() == null || period != getPriceChart().getData().getPeriod()) {
            showEmpty();
        }
    }

    public void drawIndex(boolean mDrawVolume) {
        // Only hides the index chart; passing true leaves its visibility as it was.
        if (!mDrawVolume) {
            getIndexChart().setVisibility(View.GONE);
        }
    }

    /**
     * The provider and listener are stored together. The touch listener reads height bounds from
     * the provider and reports the chosen height through zoomVertical to the listener.
     */
    public void setOnZoomVerticalListener(ZoomDataProvider zoomDataProvider, OnZoomVerticalListener listener) {
        this.zoomDataProvider = zoomDataProvider;
        this.zoomVerticalListener = listener;
    }

    public void setOnClickListener(BaseCombinedChartOnClickListener listener) {
        this.onClickListener = listener;
    }

    public interface PullToSwitchListener {

        void onPullFromFoot();

        void onPullFromHead();

    }

    public interface OnZoomVerticalListener {
        void onZoom(int height);
    }

    public interface ZoomDataProvider {
        int getMinHeight();

        int getMaxHeight();

        int getCurrentHeight();

        int getOriginHeight();
    }

    public interface BaseCombinedChartOnClickListener {
        void onMainChartClick();

        void onMainChartDoubleClick();

        void onIndexChartClick();

        void onIndexChartDoubleClick();

    }

    @Override
    public ZoomDataProvider getZoomDataProvider() {
        return this.zoomDataProvider;
    }

    public void setContract(IContract contract) {
        if (getPriceChart() != null) {
            getPriceChart().setContract(contract);
        }
        if (getIndexChart() != null) {
            getIndexChart().setContract(contract);
        }
    }

    @Override
    public boolean isZoomVerticalEnable() {
        return isZoomVerticalEnable;
    }

    public void setZoomVerticalEnable(boolean zoomVerticalEnable) {
        isZoomVerticalEnable = zoomVerticalEnable;
    }

    /**
     * Cost price, holding and trade marking options go to the price chart only.
     */
    public void updateCostPrice(double averageCost, double latestPrice, boolean isShort) {
        getPriceChart().updateCostPrice(averageCost, latestPrice, isShort);
    }

    public void setDrawCostPrice(boolean drawCostPrice) {
        getPriceChart().setDrawCostPrice(drawCostPrice);
    }

    public void setHaveHolding(boolean haveHolding) {
        getPriceChart().setHolding(haveHolding);
    }

    public ChartMode getChartMode() {
        return chartMode;
    }

    public BaseOnTouchChartListener getListener() {
        return listener;
    }

    public void setTradeRecords(HashMap<String, String> records) {
        getPriceChart().setTradeRecords(records);
    }

    public void setDrawTradeMarking(boolean isDrawTradeMarking) {
        getPriceChart().setDrawTradeMarking(isDrawTradeMarking);
    }
}
