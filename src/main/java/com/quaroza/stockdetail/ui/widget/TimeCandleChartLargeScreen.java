/*
 * Large-screen form of the combo that stacks extra indicator charts under the candle chart through
 * MultiIndexChartViewHolder. It also offers a popup for choosing the price adjustment and feeds US
 * level-2 ask/bid history from a broadcast into the time chart. updateConfig sets the holder up
 * with both index charts and the data provider, then applies the current period. Candle data set
 * on the main chart is then passed to every extra chart. Heights are split from chartHeight, given
 * through setChartHeight, and split again whenever indices change. Vertical drags are intercepted
 * and reported to an OnChartVerticalScrollListener as scroll up or down.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import base.stock.chart.IndexChart;
import base.stock.consts.Event;
import base.stock.data.ChartPeriod;
import base.stock.data.Right;
import base.stock.tools.LanguageUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.component.SafeBroadcastReceiver;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.chart.BaseChartData;
import com.quaroza.kernel.data.chart.CandleData;
import com.quaroza.kernel.data.quote.MarketAskBidUsLV2;
import com.quaroza.kernel.utils.ContractTrackUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.quotechart.ChartPrefs;
import com.quaroza.quotechart.TimeCandleChartCombo;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.popup.ChartIndexSettingPopupMenus;
import com.quaroza.stockdetail.ui.popup.ChartSettingPopupMenu;
import com.quaroza.stockdetail.ui.popup.IndexSwitchPopupMenus;

import java.util.HashMap;
import java.util.Objects;

public class TimeCandleChartLargeScreen extends TimeCandleChartCombo implements View.OnClickListener, ChartSettingPopupMenu.ChartProvider, MultiIndexChartViewHolder.ITimeCandleMultiIndexChart {
    /**
     * The holder is also handed to index popups and settings as their ChartProvider, so choices
     * made there land in the stacked charts.
     */
    public final MultiIndexChartViewHolder indexChartViewHolder = new MultiIndexChartViewHolder();
    private TextView txtAfterRight;
    private TextView txtBeforeRight;
    private TextView txtNoRight;
    private PopupWindow rightPop;

    /**
     * The listener is kept in a field so the very instance added in onResume can be removed in
     * onPause.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = this::onCandleChartSizeChanged;

    /**
     * -1 marks that no total height has been given yet through setChartHeight.
     */
    private double chartHeight = -1;

    public TimeCandleChartLargeScreen(Context context) {
        super(context);
    }

    public TimeCandleChartLargeScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_time_candle_chart_large_screen;
    }

    @Override
    public void registerEvent() {
        super.registerEvent();
        // Level-2 ask/bid history arrives as a broadcast and is handled in
        // onLoadMarketUsLv2TapeComplete.
        viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_US_LV2_ASK_BID_HIST, new SafeBroadcastReceiver(this) {
            @Override
            public void onSafeReceive(Context context, Intent intent) {
                onLoadMarketUsLv2TapeComplete(intent);
            }
        });
    }

    @Override
    public void registerLifeCycle(Lifecycle lifecycle) {
        super.registerLifeCycle(lifecycle);
        viewBroadCastHelper.registerLifeCycle(lifecycle);
    }

    private void onLoadMarketUsLv2TapeComplete(Intent intent) {
        // Only successful intents are parsed. A null parse result or missing history leaves the
        // time chart unchanged.
        if (IntentUtil.isSuccessWithoutError(intent)) {
            MarketAskBidUsLV2 marketAskBidUsLV2 = MarketAskBidUsLV2.Companion.fromJson(IntentUtil.extractMsg(intent));
            if (marketAskBidUsLV2 != null && marketAskBidUsLV2.getAskBidHist() != null)
                timeIndexChart.setUsLv2MarketTapeData(marketAskBidUsLV2.getAskBidHist().getAsk(), marketAskBidUsLV2.getAskBidHist().getBid());
        }
    }


    @Override
    protected void updateConfig() {
        super.updateConfig();
        // requireNonNull throws if no data provider is attached, so updateConfig needs one.
        indexChartViewHolder.init(
                findViewById(R.id.layout_multi_index_chart),
                timeIndexChart,
                candleIndexChart,
                Objects.requireNonNull(dataProvider), this
        );
        // The current period is applied only after the holder is set up, because onSwitchPeriod
        // toggles the holder's parent view.
        switchPeriod(dataProvider.getCurrentPeriod());
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Both index charts take the same background as the container.
        timeIndexChart.setBackgroundColor(color);
        candleIndexChart.setBackgroundColor(color);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the add in onResume, so a paused view stops resizing the extra charts.
        ViewUtil.removeOnGlobalLayoutListener(candleIndexChart.getViewTreeObserver(), onGlobalLayoutListener);
    }

    @Override
    protected void saveStockChartHeight() {

    }

    @Override
    protected void init(Context context) {
        super.init(context);
        initRightPop(context);
        candleIndexChart.setOnIndexNameClickListener(view -> {
            ContractTrackUtils.onActionClick("标的详情页", "副指标图选择按钮", getContract(), new HashMap<>());

            // Here the holder, not this view, is the popup's provider, so the chosen sub-index
            // goes to the stacked charts.
            IndexSwitchPopupMenus popupWindow = new IndexSwitchPopupMenus(getRootView().getContext(), indexChartViewHolder, getContract());
            popupWindow.show(dataProvider.getSupportFragmentManager());
        });
        timeIndexChart.setOnIndexNameClickListener(view -> {
            ContractTrackUtils.onActionClick("标的详情页", "副指标图选择按钮", getContract(), new HashMap<>());
            IndexSwitchPopupMenus popupWindow = new IndexSwitchPopupMenus(getRootView().getContext(), indexChartViewHolder, getContract());
            popupWindow.show(dataProvider.getSupportFragmentManager());
        });
    }

    private void initRightPop(final Context context) {
        final LinearLayout rightPopView = (LinearLayout) ViewUtil.newInstance(context, R.layout.pop_large_screen_right_select);
        // The right label from the base class opens the popup below itself and slides the content
        // in from the top.
        textRight.setOnClickListener(v -> {
            rightPop.showAsDropDown(textRight, 0, 0);
            rightPopView.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_top));
        });
        txtBeforeRight = rightPopView.findViewById(R.id.txt_before_right);
        txtNoRight = rightPopView.findViewById(R.id.txt_no_right);
        txtAfterRight = rightPopView.findViewById(R.id.txt_after_right);
        // Initial selection follows the shared right, with DEFAULT shown as before-right.
        txtBeforeRight.setSelected(TimeCandleChartCombo.Companion.getRight() == Right.BEFORE_RIGHT
                || TimeCandleChartCombo.Companion.getRight() == Right.DEFAULT);
        txtNoRight.setSelected(TimeCandleChartCombo.Companion.getRight() == Right.NO_RIGHT);
        txtAfterRight.setSelected(TimeCandleChartCombo.Companion.getRight() == Right.AFTER_RIGHT);
        txtBeforeRight.setOnClickListener((view) -> {
            // switchRight clears all three selections and dismisses the popup. The tapped view is
            // then selected again, so it shows as chosen next time.
            switchRight(Right.BEFORE_RIGHT);
            view.setSelected(true);
            TrackUtils.onAppBehavior("标的详情页", "大屏-前复权");
        });
        txtNoRight.setOnClickListener((view) -> {
            switchRight(Right.NO_RIGHT);
            view.setSelected(true);
            TrackUtils.onAppBehavior("标的详情页", "大屏-不复权");
        });

        txtAfterRight.setOnClickListener((view) -> {
            switchRight(Right.AFTER_RIGHT);
            view.setSelected(true);
            TrackUtils.onAppBehavior("标的详情页", "大屏-后复权");
        });
        // Width is 120 dp when the language is English and 68 dp otherwise, with height wrapping
        // content.
        rightPop = new PopupWindow(rightPopView, DensityUtil.dp2px(LanguageUtil.isEnglish() ? 120f : 68f), ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewUtil.setPopupClickOutsideDismiss(rightPop);
    }


    private void onCandleChartSizeChanged() {
        // On every layout pass, each extra chart under the candle chart takes the candle chart's
        // measured width.
        for (IndexChart chart : candleIndexChart.getExtraCharts()) {
            ViewGroup.LayoutParams lp = chart.getLayoutParams();
            lp.width = candleIndexChart.getMeasuredWidth();
            chart.setLayoutParams(lp);
        }
    }


    @Override
    public boolean isChipsEnabled() {
        return ChartPrefs.isChipChartEnabled();
    }


    @Override
    public void switchRight(Right right) {
        super.switchRight(right);
        // The right label is refreshed, then the popup items are cleared and the popup closed. The
        // rightPop check covers calls made before initRightPop.
        updateRightText();
        if (rightPop != null) {
            txtBeforeRight.setSelected(false);
            txtNoRight.setSelected(false);
            txtAfterRight.setSelected(false);
            rightPop.dismiss();
        }
    }

    @Override
    protected boolean isLandscape() {
        return false;
    }

    @Override
    public void onSwitchPeriod() {
        super.onSwitchPeriod();
        // Stacked index charts show only for K-line periods. The level-2 chart shows only when its
        // flag is on and the period is hourMinute.
        ViewUtil.setVisibleOrGone(indexChartViewHolder.indexChartsParent, ChartPeriod.isKLine(dataProvider.getCurrentPeriod()));
        switchUsLv2ABChartShow(isUsLv2ChartEnabled && dataProvider.getCurrentPeriod() == ChartPeriod.hourMinute);
    }

    /***
     * 根据副图数量调整高度
     */
    private void adjustHeight() {
        // H is chartHeight and n is the number of index charts. For n ≥ 2, with H=800 and n=2:
        // vol=200 and each index chart gets 600/3=200. For n < 2, with H=800 and n=1:
        // vol=(3−1)/4·800=400 and each index chart gets 200; with n=0, vol=600.
        int indexSize = indexChartViewHolder.getIndexCharts().size();
        int candleHeight, volHeight;
        if (indexChartViewHolder.getIndexCharts().size() >= 2) {
            volHeight = (int) (chartHeight * 1d / 4d);
            candleHeight = (int) (chartHeight * 3d / 4d / (indexSize + 1));
        } else {
            volHeight = (int) (chartHeight * (3 - indexSize) / 4d);
            candleHeight = (int) (chartHeight / 4d);
        }

        // Each index chart row gets candleHeight and the parent gets n times that. setVolumeHeight
        // receives candleHeight and setCandleHeight receives volHeight. With H=800 the parts
        // always sum back to 800, for example 400+200+200 when n=1.
        for (int i = 0; i < indexSize; i++) {
            ViewUtil.setViewHeight(indexChartViewHolder.getIndexChartsParent().getChildAt(i), candleHeight);
        }
        candleIndexChart.setVolumeHeight(candleHeight);
        candleIndexChart.setCandleHeight(volHeight);
        ViewUtil.setViewHeight(indexChartViewHolder.getIndexChartsParent(), indexSize * candleHeight);

        // The new heights only take effect after a fresh layout pass.
        requestLayout();
    }

    @Override
    protected void setCandleData(CandleData data) {
        super.setCandleData(data);
        // Runs after the base class has stored the data, so every extra chart sees the new set.
        syncCandleData();
    }

    private void syncCandleData() {
        for (IndexChart indexChart : indexChartViewHolder.getIndexCharts()) {
            // Each stacked chart gets the candle index chart's current data, cast to
            // BaseChartData. syncTouchMatrix is then called on the candle chart.
            indexChart.setData((BaseChartData) candleIndexChart.getIndexChart().getData());
        }
        candleIndexChart.syncTouchMatrix();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on each resume and removed on pause, so it is never left attached while paused.
        candleIndexChart.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        indexChartViewHolder.onResume();
    }

    /**
     * downX and downY hold the touch-down point, and lastY holds the reference for the 50-pixel
     * scroll check.
     */
    float downX = 0, downY = 0;
    float lastY = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A move is taken over when its vertical shift from the down point exceeds the horizontal
        // one. From a down at (100,100), a move to (110,140) gives |40| > |10|, so it is
        // intercepted. Mostly horizontal drags reach the charts.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX() - downX;
                float moveY = ev.getY() - downY;
                if (Math.abs(moveY) > Math.abs(moveX)) {
                    // lastY is seeded at the point of interception, so onTouchEvent measures from
                    // there.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A move more than 50 pixels below lastY reports scroll down, and more than 50 above
            // reports scroll up. From lastY 200, a y of 260 gives onScrollDown. After firing,
            // lastY is left as is, so later moves still past the threshold report again.
            if (event.getY() - lastY > 50) {
                if (mListener != null) {
                    mListener.onScrollDown();
                }
                return true;
            } else if (event.getY() - lastY < -50) {
                if (mListener != null) {
                    mListener.onScrollUp();
                }
                return true;
            }
            // Moves within 50 pixels advance lastY, so the threshold applies between consecutive
            // events. A slow drag of 10 pixels per event never reports.
            lastY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void setChartHeight(double totalHeight) {
        // The new total is stored first because adjustHeight splits it at once.
        this.chartHeight = totalHeight;
        adjustHeight();
    }

    private OnChartVerticalScrollListener mListener;

    public void setOnChartVerticalScrollListener(OnChartVerticalScrollListener listener) {
        this.mListener = listener;
    }

    public interface OnChartVerticalScrollListener {
        void onScrollDown();

        void onScrollUp();

    }


    @Override
    public ChartIndexSettingPopupMenus.ChartProvider getChartProvider() {
        // Chart-setting menus also work on the holder, keeping index choices in one place.
        return indexChartViewHolder;
    }


    @Override
    public void onIndexChanged() {
        // When the holder's index count changes, the space is split again from chartHeight.
        adjustHeight();
    }

    /**
     * Within this class it is read only in onSwitchPeriod, so a change shows at the next period
     * switch.
     */
    public boolean isUsLv2ChartEnabled = false;


    @Override
    public IBContract getCurContract() {
        // Falls back to the default contract when no data provider is attached.
        if (dataProvider == null) {
            return IBContract.DEFAULT_CONTRACT;
        }
        return dataProvider.getIBContract();
    }
}
