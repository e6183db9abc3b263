/*
 * Landscape form of the time/candle chart combo that adds a side list of chart indicators, topped
 * by a header with price-adjustment (right) buttons, a chip-distribution toggle and a trend-line
 * toggle. init finds the list and creates its adapter, and updateConfig then builds the header
 * once through addIndexListHeader, which attaches both header and adapter to that list. Period
 * switches and stock-detail updates drive what is visible: the list, setting icon and trend-line
 * button only for K-line periods, the chip button only for day-K HK/US stocks that are neither OTC
 * nor indices. The chosen indicator is kept in step between the adapter, the charts and
 * ChartPrefs.
 */
package com.quaroza.stockdetail.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import base.stock.chart.drawline.ChartLines;
import base.stock.chart.utils.ChartConditionUtil;
import base.stock.data.ChartPeriod;
import base.stock.data.Right;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.view.ViewUtil;

import com.garvidex.IndexType;
import com.garvidex.interfaces.IChartIndex;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.utils.ContractTrackUtils;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.quotechart.ChartIndex;
import com.quaroza.quotechart.ChartPrefs;
import com.quaroza.quotechart.TimeCandleChartCombo;
import com.quaroza.stockdetail.R;
import com.quaroza.stockdetail.ui.adapter.IndexAdapter;
import com.quaroza.stockdetail.ui.popup.IndexSwitchPopupMenus;

import java.util.HashMap;

public class TimeCandleChartComboLandscape extends TimeCandleChartCombo implements IndexSwitchPopupMenus.ChartProvider {


    private ListView indexList;
    private IndexAdapter indexAdapter;


    private TextView noRight, beforeRight, afterRight;
    private TextView chipDistribution;
    private View trendLine;
    protected View indexListHeader;

    public TimeCandleChartComboLandscape(Context context) {
        super(context);
    }

    public TimeCandleChartComboLandscape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void updateConfig() {
        super.updateConfig();
        // The base config is refreshed first, then cached history is cleared and loadAll is set
        // before the header and button state are brought up to date.
        historyModel.clear();
        loadAll = true;

        // The header is built only once, so repeated updateConfig calls never add a second header
        // to the list.
        if(indexListHeader ==null){
            addIndexListHeader();
        }
        updateRightText();
    }

    @Override
    protected void updateRightText() {
        // All three buttons are cleared and then exactly one is selected. DEFAULT shares the
        // before-right button with BEFORE_RIGHT. The null checks cover calls made before
        // addIndexListHeader has created the buttons.
        resetRightBtn();
        switch (TimeCandleChartCombo.Companion.getRight()) {
            case NO_RIGHT:
                if (noRight != null) noRight.setSelected(true);
                break;
            case DEFAULT:
            case BEFORE_RIGHT:
                if (beforeRight != null) beforeRight.setSelected(true);
                break;
            case AFTER_RIGHT:
                if (afterRight != null) afterRight.setSelected(true);
                break;
            default:
                break;
        }
        // The chip-distribution layout also receives the current right, so it stays in step with
        // the buttons.
        layoutChipsDistributionChart.updateRight(TimeCandleChartCombo.Companion.getRight());
    }


    @Override
    public void registerLifeCycle(Lifecycle lifecycle) {
        super.registerLifeCycle(lifecycle);
        viewBroadCastHelper.registerLifeCycle(lifecycle);
    }


    @Override
    public void initOnResume(){
        super.initOnResume();
        // On resume, the index list follows the current period, visible only for K-line periods.
        updateRightsBtns(dataProvider.getCurrentPeriod());
    }

    private void updateRightsBtns(ChartPeriod currentPeriod) {
        if (ChartPeriod.isKLine(currentPeriod)) {
            showLayoutIndex();
        } else {
            hideLayoutIndex();
        }
    }


    @Override
    public void onSwitchPeriod() {
        super.onSwitchPeriod();
        // The base period switch still runs, but header and list updates are skipped until the
        // data provider is ready.
        if(!isDataProviderReady()) return;
        ChartPeriod period = dataProvider.getCurrentPeriod();
        updateChipButtonVisibility();
        ViewUtil.setVisibleOrGone(trendLine, ChartPeriod.isKLine(period));
        updateRightsBtns(period);
    }

    @Override
    public void updateStockDetail(StockMarket stockDetail) {
        super.updateStockDetail(stockDetail);
        updateChipButtonVisibility();
    }

    @Override
    public ChartPeriod getCurrentPeriod() {
        // Returns null when no provider is attached, so the index popup can ask for a period at
        // any time.
        return dataProvider == null ? null : dataProvider.getCurrentPeriod();
    }

    private void updateChipButtonVisibility() {
        // This dereferences chipDistribution and dataProvider with no null check, so it needs the
        // header to exist. When the chip button is hidden it is also deselected, so isChipsEnabled
        // then reports false.
        ChartPeriod period = dataProvider.getCurrentPeriod();
        if (period == ChartPeriod.dayK
                && getContract().isHKUSStock()
                && !isOTC()
                && !getContract().isIndex()
        ) {
            chipDistribution.setVisibility(VISIBLE);
        } else {
            chipDistribution.setVisibility(GONE);
            chipDistribution.setSelected(false);
        }
    }


    @Override
    public void setIndexType(IChartIndex index) {
        super.setIndexType(index);
        // Only main-chart indices are saved to ChartPrefs here. onResume reads that saved value
        // back to restore the highlight.
        if (index.isMain())
            ChartPrefs.setMainChartIndex(index.getIndexType().toString(), true);
        indexAdapter.selectIndicator(index.getIndexType());

    }

    @Override
    protected void init(Context context) {
        super.init(context);

        indexList = findViewById(R.id.layout_stock_detail_landscape_index);

        ViewUtil.hideViews(indexList, findViewById(R.id.image_index_setting));

        // Index changes made outside the list, such as from the popup, still move the adapter's
        // highlight.
        setOnIndexChangeListener(type -> indexAdapter.selectIndicator(type));
        if (indexAdapter == null) {
            indexAdapter = new IndexAdapter(getContext());
        }
        indexList.setOnItemClickListener((parent, view, position, id) -> {
            // Positions count the header rows, so the header count is removed first. A negative
            // result means the tap landed on the header and is ignored.
            position -= indexList.getHeaderViewsCount();
            if (position < 0) return;

            ChartIndex chartIndex = indexAdapter.getItem(position);
            // Tapping the main index that is already shown replaces it with the empty main index,
            // which toggles the main overlay off.
            if (chartIndex.isMain() && chartIndex.getIndexType() == candleIndexChart.getMainChartIndexType())
                chartIndex = ChartIndex.EMPTY_CHART_MAIN_INDEX;
            setIndexType(chartIndex);
        });
        // Both index charts open the same popup with this view as its ChartProvider, after logging
        // the click.
        candleIndexChart.setOnIndexNameClickListener(view -> {
            ContractTrackUtils.onActionClick("标的详情页", "副指标图选择按钮", getContract(), new HashMap<>());
            IndexSwitchPopupMenus popupWindow = new IndexSwitchPopupMenus(getRootView().getContext(), TimeCandleChartComboLandscape.this, getContract());
            popupWindow.show(dataProvider.getSupportFragmentManager());
        });
        timeIndexChart.setOnIndexNameClickListener(view -> {
            ContractTrackUtils.onActionClick("标的详情页", "副指标图选择按钮", getContract(), new HashMap<>());
            IndexSwitchPopupMenus popupWindow = new IndexSwitchPopupMenus(getRootView().getContext(), TimeCandleChartComboLandscape.this, getContract());
            popupWindow.show(dataProvider.getSupportFragmentManager());
        });
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_time_candle_chart_combo_landscape;
    }

    public void addIndexListHeader() {
        indexListHeader = ViewUtil.newInstance(getContext(), R.layout.list_header_landscape_index_header);
        trendLine = indexListHeader.findViewById(R.id.btn_trend_line);
        chipDistribution = indexListHeader.findViewById(R.id.index_distribution);
        beforeRight = indexListHeader.findViewById(R.id.btn_before_right);
        noRight = indexListHeader.findViewById(R.id.btn_no_right);
        afterRight = indexListHeader.findViewById(R.id.btn_after_right);

        // Before-right is preselected as the default look. updateRightText, which runs right after
        // in updateConfig, then sets the real selection.
        beforeRight.setSelected(true);

        // The header is added before the adapter is set, as older ListView versions require.
        // Passing false makes the header rows non-selectable.
        indexList.addHeaderView(indexListHeader, null, false);
        indexList.setAdapter(indexAdapter);

        trendLine.setSelected(ChartPrefs.isTrendLineEnabled());

        // One listener serves every header button and the setting icon, branching on view id.
        OnClickListener l = view -> {
            if (view.getId() == R.id.index_distribution) {
                // The selection is set to the opposite of whether the chip chart is shown now, and
                // isChipsEnabled reports this new state.
                view.setSelected(!layoutChipsDistributionChart.isShown());
                updateChipsDistributionVisibility(true);
                candleIndexChart.scrollToEnd();
            } else if (view.getId() == R.id.image_index_setting) {
                Navigations.startChartIndexSettingForResult(ViewUtilKt.contextToActivity(getContext()));
            } else if (view.getId() == R.id.btn_before_right) {
                // Each right button switches the right first, then clears all three buttons and
                // selects only the one tapped.
                switchRight(Right.BEFORE_RIGHT);
                resetRightBtn();
                beforeRight.setSelected(true);
            } else if (view.getId() == R.id.btn_no_right) {
                switchRight(Right.NO_RIGHT);
                resetRightBtn();
                noRight.setSelected(true);
            } else if (view.getId() == R.id.btn_after_right) {
                switchRight(Right.AFTER_RIGHT);
                resetRightBtn();
                afterRight.setSelected(true);
            } else if (view.getId() == R.id.btn_trend_line) {
                toggleTrendLine();
                TrackUtils.onAppBehavior("标的详情页", "画线-趋势线");
                invalidateCandleChart();
            }
        };
        noRight.setOnClickListener(l);
        afterRight.setOnClickListener(l);
        beforeRight.setOnClickListener(l);
        chipDistribution.setOnClickListener(l);
        trendLine.setOnClickListener(l);
        // The setting icon lives in the main layout, not the header, but it shares this listener.
        findViewById(R.id.image_index_setting).setOnClickListener(l);
    }

    @Override
    public boolean isChipsEnabled() {
        // Chip state is simply the header button's selection, so this needs addIndexListHeader to
        // have run.
        return chipDistribution.isSelected();
    }


    @Override
    public boolean toggleTrendLine() {
        // The base class decides the new trend-line state, and the header button mirrors it.
        boolean res = super.toggleTrendLine();
        trendLine.setSelected(res);
        return res;
    }

    private void resetRightBtn() {
        if(beforeRight!=null) beforeRight.setSelected(false);
        if(noRight!=null) noRight.setSelected(false);
        if(afterRight!=null) afterRight.setSelected(false);
    }

    @Override
    protected boolean isLandscape() {
        return true;
    }

    private void hideLayoutIndex() {
        indexList.setVisibility(GONE);
        findViewById(R.id.image_index_setting).setVisibility(GONE);
    }

    private void showLayoutIndex() {
        findViewById(R.id.image_index_setting).setVisibility(VISIBLE);
        indexList.setVisibility(VISIBLE);
    }


    @Override
    public void onResume() {
        super.onResume();
        indexAdapter.updateDataFromDB();
        // The name was stored by setIndexType through toString. IndexType.valueOf throws
        // IllegalArgumentException if the stored text names no constant.
        IndexType mainIndex = IndexType.valueOf(ChartPrefs.getMainChartIndex());
        indexAdapter.selectIndicator(mainIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        ChartLines chartLines = getCurrentChartLines();
        // Current chart lines get onSwitchChartPeriod on pause, and only when any exist.
        if (chartLines != null) {
            chartLines.onSwitchChartPeriod();
        }
    }

    @Override
    public ImageView addBottomBtnOnChart(int iconResId, OnClickListener onClickListener) {
        // No extra chart buttons are added in landscape, so callers get null.
        return null;
    }

    @Override
    public ImageView addTopBtnOnChart(int iconResId, OnClickListener onClickListener) {
        return null;
    }

    public void performChipsDistribution() {
        // Simulates a tap, so it runs the same toggle path as the user, and the header must exist.
        this.chipDistribution.performClick();
    }


    @Override
    public IndexType getIndexChartIndex() {
        // Time-type periods use the time chart's sub-index. Everything else, including a missing
        // provider, falls back to the candle chart's.
        if (dataProvider != null && ChartConditionUtil.isTimeIndex(dataProvider.getCurrentPeriod()))
            return timeIndexChart.getIndexChartIndex();
        return candleIndexChart.getIndexChartIndex();
    }
}
