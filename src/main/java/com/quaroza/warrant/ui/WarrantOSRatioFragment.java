/*
 * Shows how warrants on one underlying contract split between bull and bear: a ratio bar, a
 * history chart of relative counts and closing price, and two lists of price regions.
 * updateBySymbol and updateBySymbol2 replace the contract and call refreshData, which sends three
 * OptionModel requests; each answer comes back as a broadcast that a receiver registered in
 * onCreateEventHandler turns into view updates. The filter answer fills three spinners and then
 * asks for regions, whose answer fills the lists through the inner adapter. The contract field is
 * shared state read by every request, listener, tooltip and click, and initView must run before
 * any update because the updates dereference its views.
 */
package com.quaroza.warrant.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.chart.Chart;
import com.quaroza.chart.data.Data;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.Entry;
import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.interfaces.IEntry;
import com.quaroza.chart.legend.FormEle;
import com.quaroza.chart.legend.HorizontalLegendView;
import com.quaroza.chart.legend.LabelEle;
import com.quaroza.chart.legend.Shape;
import com.quaroza.chart.renderer.LineChartRenderer;
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer;
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer;
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer;
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer;
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.quote.data.WarrantDistribution;
import com.quaroza.quote.data.WarrantOSHistory;
import com.quaroza.quote.data.WarrantOSRegions;
import com.quaroza.quote.data.WarrantOsRatio;
import com.quaroza.quote.model.OptionModel;
import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.ui.BaseLoaderFragment;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.ui.widget.HedgingBar;
import com.quaroza.stock.ui.widget.KeyValueSpinner;
import com.quaroza.stock.ui.widget.KeyValueSpinnerParent;
import com.quaroza.stock.utils.XLabelUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import java8.util.stream.StreamSupport;

/**
 * Holds the current contract in a field that every loader call, spinner listener, chart tooltip
 * and list click reads when it runs, so replacing it redirects all later requests.
 */
public class WarrantOSRatioFragment extends BaseLoaderFragment {

    private LinearLayout topScrollContianer;
    private HedgingBar hedgingBar;
    private Chart lineChart;
    private HorizontalLegendView legendView;
    private ListView bullList;
    private ListView bearList;
    private TextView searchBtn;
    private View greyLayer;
    private TextView tvBullValue;
    private TextView tvBearValue;
    private TextView currentPrice;
    private LinearLayout sections;
    private View dividerBlock;
    private TextView textRelativeNums;
    private View bearListEmpty;
    private View bullListEmpty;
    private View noWarrants;
    private View layoutContentView;

    private KeyValueSpinner layoutExpiredMonths;
    private KeyValueSpinner layoutTradeDates;
    private KeyValueSpinner layoutPriceIntervals;
    /**
     * Last parsed filter answer; reassigned on each successful filter broadcast and used there to
     * fill and default the spinners.
     */
    private WarrantDistribution warrantDistribution;
    /**
     * Last parsed regions answer; reassigned on each successful regions broadcast before both list
     * adapters are rebuilt from it.
     */
    private WarrantOSRegions warrantOSRegions;
    private TextView bearListNumsName;
    private TextView bullListNumsName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initView must finish before the search click listener is set, because it is what assigns
        // searchBtn.
        View v = inflater.inflate(R.layout.fragment_warrant_os_ratio, container, false);
        initView(v);
        searchBtn.setOnClickListener(view -> Navigations.startSearchStockActivity(getActivity()));
        return v;
    }

    private void initView(View view) {
        bullList =   view.findViewById(R.id.bull_list);
        bearList =   view.findViewById(R.id.bear_list);
        searchBtn = (TextView) view.findViewById(R.id.search_button);
        hedgingBar = (HedgingBar) view.findViewById(R.id.hedgingbar_bull_bear);
        lineChart = (Chart) view.findViewById(R.id.chart_os_history);
        legendView = (HorizontalLegendView) view.findViewById(R.id.chart_os_history_legend);
        bullList = (ListView) view.findViewById(R.id.bull_list);
        greyLayer = view.findViewById(R.id.grey_layout);
        tvBullValue = (TextView) view.findViewById(R.id.tv_bull_value);
        tvBearValue = (TextView) view.findViewById(R.id.tv_bear_value);
        currentPrice = (TextView) view.findViewById(R.id.tv_current_price);
        sections = (LinearLayout) view.findViewById(R.id.layout_selections);
        dividerBlock = view.findViewById(R.id.divider_block);
        textRelativeNums = (TextView) view.findViewById(R.id.text_relative_nums);
        bearListEmpty = view.findViewById(R.id.bear_list_empty);
        bullListEmpty = view.findViewById(R.id.bull_list_empty);
        noWarrants = view.findViewById(R.id.empty_view);
        layoutContentView = view.findViewById(R.id.layout_bull_bear_list);

        // Both headers contain a child with the same id, so each lookup is scoped to its own
        // header view to get two distinct TextViews.
        View bearListHeader = view.findViewById(R.id.bear_list_header);
        bearListNumsName = (TextView) bearListHeader.findViewById(R.id.tv_relative_num);
        View bullListHeader = view.findViewById(R.id.bull_list_header);
        bullListNumsName = (TextView) bullListHeader.findViewById(R.id.tv_relative_num);


        bearList.setFocusable(false);
        bullList.setFocusable(false);

        layoutExpiredMonths = view.findViewById(R.id.layout_expired_months);
        layoutTradeDates = view.findViewById(R.id.layout_trade_dates);
        layoutPriceIntervals = view.findViewById(R.id.layout_price_intervals);
        topScrollContianer = (LinearLayout) view.findViewById(R.id.ll_top_container);

        layoutExpiredMonths.init(layoutExpiredMonths);
        layoutTradeDates.init(layoutExpiredMonths);
        layoutPriceIntervals.init(layoutExpiredMonths);
        TextView outstandingQty = (TextView) view.findViewById(R.id.text_name);
        // The two column captions take the pro or lite text style depending on
        // BaseUIPrefs.isProVersion().
        if (BaseUIPrefs.isProVersion()) {
            outstandingQty.setTextAppearance(getContext(), R.style.TextView_HorizontalColumn);
            textRelativeNums.setTextAppearance(getContext(), R.style.TextView_HorizontalColumn);

        } else {
            outstandingQty.setTextAppearance(getContext(), R.style.TextView_HorizontalColumnLite);
            textRelativeNums.setTextAppearance(getContext(), R.style.TextView_HorizontalColumnLite);
        }

        // Picking a trade date reloads the filter under the FIX event, whose handler passes false
        // for needUpdateDate, so the chosen date is kept instead of being reset to the first one
        // before regions are requested.
        layoutTradeDates.setOnItemSelectedListener(value -> OptionModel.loadHKWarrantOSFilter(Event.WI_OS_RATIO_FILTER_FIX,
                contract.getSymbol(), value));
        // Expiry month and price interval share one listener that asks for regions directly with
        // all three current spinner values, skipping the filter reload.
        KeyValueSpinnerParent.OnItemSelectedListener onItemSelectedListener = value -> OptionModel.loadHKWarrantOSRegions(Event.WI_OS_REGIONS,
                contract.getSymbol(), layoutPriceIntervals.getValue(), layoutExpiredMonths.getValue(),
                layoutTradeDates.getValue());
        layoutExpiredMonths.setOnItemSelectedListener(onItemSelectedListener);
        layoutPriceIntervals.setOnItemSelectedListener(onItemSelectedListener);


        // init legendView
        legendView.addElement(new FormEle(Shape.LINE, ColorConfigs.getRiseColor()));
        legendView.addElement(new LabelEle(ResourceUtil.getString(R.string.common_bull)));

        legendView.addElement(new FormEle(Shape.LINE, ColorConfigs.getDownColor()));
        legendView.addElement(new LabelEle(ResourceUtil.getString(R.string.common_bear)));

        legendView.addElement(new FormEle(Shape.LINE, ResourceUtil.getColor(R.color.bg_warrant_bear)));
        legendView.addElement(new LabelEle(ResourceUtil.getString(R.string.common_closing_price)));
    }

    /**
     * Adds a fixed 20 pixels to the top container's height; before layout the height is 0 so this
     * returns 20, and a 300 pixel container gives 320.
     */
    public int getScrollHeight() {
        return (topScrollContianer.getHeight() + 20);
    }

    /**
     * Default contract built from the symbol HSI and a localized name; updateBySymbol and
     * updateBySymbol2 replace it.
     */
    private IBContract contract = new IBContract("HSI", ResourceUtil.getString(R.string.common_hsi_index));

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // Goes through updateBySymbol so the first load also sets the search button text and
        // column captions, which requires the views from initView.
        updateBySymbol(contract.getSymbol(), contract.getNameCN());
    }

    /**
     * Sends three independent requests, each answered by its own event; regions are not requested
     * here but only after the filter answer arrives. The null sits where the trade-date listener
     * passes the picked date.
     */
    private void refreshData() {
        OptionModel.loadHKWarrantOSFilter(Event.WI_OS_RATIO_FILTER, contract.getSymbol(), null);
        OptionModel.loadHKWarrantOSRatio(Event.WI_OS_RATIO_DATA, contract.getSymbol());
        OptionModel.loadHKWarrantOSHistory(Event.WI_OS_HISTORY, contract.getSymbol());
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // The initial filter load passes true so the trade date spinner is reset to the first date
        // in the answer.
        registerEvent(Event.WI_OS_RATIO_FILTER, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadRatioFilterComplete(intent, true);
            }
        });

        registerEvent(Event.WI_OS_RATIO_FILTER_FIX, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadRatioFilterComplete(intent, false);
            }
        });

        registerEvent(Event.WI_OS_REGIONS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadWIOSRegionsComplete(intent);
            }
        });

        registerEvent(Event.WI_OS_RATIO_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // On failure the bar and texts keep whatever they last showed.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    WarrantOsRatio warrantOsRatio = WarrantOsRatio.fromJson(IntentUtil.extractMsg(intent));
                    WarrantOsRatio.ItemBean item = warrantOsRatio.getItem();
                    hedgingBar.setLeftValue((float) item.getBullRatio());
                    hedgingBar.setRightValue((float) item.getBearRatio());
                    int riseColor = ColorConfigs.getRiseColor();
                    int downColor = ColorConfigs.getDownColor();
                    hedgingBar.setColor(riseColor, downColor);
                    tvBullValue.setText(item.getBullString());
                    tvBearValue.setText(item.getBearString());
                    tvBullValue.setTextColor(riseColor);
                    tvBearValue.setTextColor(downColor);
                }
            }
        });

        registerEvent(Event.WI_OS_HISTORY, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    WarrantOSHistory warrantOSHistory = WarrantOSHistory.fromJson(IntentUtil
                            .extractMsg(intent));
                    // Builds parallel lists keyed by position: item i becomes x = i in every
                    // series and xLabels[i], so with three items x runs 0, 1, 2 and the tooltip
                    // finds the third date at index 2.
                    List<Entry> bearItems = new ArrayList<>();
                    List<Entry> bullItems = new ArrayList<>();
                    List<Entry> closes = new ArrayList<>();
                    List<String> xLabels = new ArrayList<>();

                    for (int i=0; i< warrantOSHistory.getItems().size(); i++){
                        WarrantOSHistory.ItemsBean entry = warrantOSHistory.getItems().get(i);
                        bearItems.add(new Entry(i, entry.getBearRelativeNum()));
                        bullItems.add(new Entry(i, entry.getBullRelativeNum()));
                        closes.add(new Entry(i, entry.getClose()));
                        xLabels.add(entry.getTradeDate());
                    }
                    XLabelUtils.handleDateXLabel(xLabels, "/");

                    // Bear and bull counts share this first renderer and its six-label left axis.
                    Data<Entry> data = new Data<>();
                    data.add(new DataSet<>(bearItems, ColorConfigs.getDownColor()));
                    data.add(new DataSet<>(bullItems, ColorConfigs.getRiseColor()));


                    LineChartRenderer renderer = new LineChartRenderer(data);
                    XLabelRenderer xLabelRenderer = new XLabelRenderer(xLabels);
                    xLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
                    renderer.addLabelRenderer(xLabelRenderer);

                    LeftYLabelRenderer leftYLabelRenderer = new LeftYLabelRenderer(6, value -> NumberUtil.formatInteger(value, true));
                    leftYLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
                    renderer.addLabelRenderer(leftYLabelRenderer);
                    // The count renderer is set first and the closing-price renderer is added
                    // after it, with its own six-label right axis and the vertical highlight line.
                    lineChart.setChartRenderer(renderer);

                    // Closing prices go in a separate renderer so their scale is labeled on the
                    // right, apart from the counts on the left.
                    LineChartRenderer renderer1 = new LineChartRenderer(new DataSet<>(closes, ResourceUtil.getColor(R.color.bg_warrant_bear)));

                    RightYLabelRenderer rightYLabelRenderer = new RightYLabelRenderer(6, value -> NumberUtil.formatInteger(value, true));
                    rightYLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
                    renderer1.addLabelRenderer(rightYLabelRenderer);

                    renderer1.addHighlightRenderer(new IntIndexVerticalHighlightLineRenderer());
                    lineChart.addRenderer(renderer1);

                    // The four colors follow the order of the lines refreshContent adds: date,
                    // bull count, bear count, closing price.
                    FloatMarkerHighlightRenderer renderer2 = new FloatMarkerHighlightRenderer(
                            new int[]{Color.TRANSPARENT, ColorConfigs.getRiseColor(),ColorConfigs.getDownColor(), ResourceUtil.getColor(R.color.bg_warrant_bear)}){
                        @Override
                        public void refreshContent(Highlight touchPoint, IEntry touchPointValue, List<? super CharSequence> lines) {
                            // The touched x is truncated to an index into all four lists; each
                            // moreThan check runs before get so an index past a list's end adds no
                            // line for that list. The count captions are picked by
                            // contract.isIndex() at touch time.
                            int x = (int) touchPointValue.getX();
                            if (CollectionUtil.moreThan(xLabels, x)) {
                                lines.add(xLabels.get(x));
                            }
                            if (CollectionUtil.moreThan(bullItems, x)) {
                                Entry dataItem = bullItems.get(x);
                                lines.add(ResourceUtil.getString(contract.isIndex() ?
                                        R.string.common_num_of_relative_futures_index_1 : R.string.common_num_of_relative_shares_of_1)
                                        + ":" +
                                        NumberUtil.doubleBigToStringWithUnit(dataItem.getY(), true));
                            }
                            if (CollectionUtil.moreThan(bearItems, x)) {
                                Entry barEntry = bearItems.get(x);
                                lines.add(ResourceUtil.getString(contract.isIndex() ?
                                        R.string.common_num_of_relative_futures_index : R.string.common_num_of_relative_shares_of)
                                        + ":" +
                                        NumberUtil.doubleBigToStringWithUnit(barEntry.getY(), true));
                            }
                            if (CollectionUtil.moreThan(closes, x)) {
                                Entry closeEntry = closes.get(x);
                                lines.add(ResourceUtil.getString(R.string.common_closing_price) + ":" +
                                        NumberUtil.formatPrice(closeEntry.getY()));
                            }

                        }
                    };
                    renderer1.addHighlightRenderer(renderer2);
                }
            }
        });
    }

    /**
     * Enables the spinners and fills their choices from the answer. A missing default interval or
     * an empty expiry month list sets that spinner to "--", disables it and shows the empty view;
     * both checks always run, so both can show "--" at once. Regions are requested only if neither
     * check failed. On a failed broadcast all three spinners show "--", are disabled, and the
     * empty view is shown.
     */
    private void onLoadRatioFilterComplete(Intent intent, boolean needUpdateDate) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            layoutExpiredMonths.setEnabled(true);
            layoutTradeDates.setEnabled(true);
            layoutPriceIntervals.setEnabled(true);
            warrantDistribution = WarrantDistribution
                    .fromJson(IntentUtil.extractMsg(intent));
            layoutExpiredMonths.setSelection(warrantDistribution.getExpiredMonths());
            layoutTradeDates.setSelection(warrantDistribution.getTradeDates());
            layoutPriceIntervals.setSelection(warrantDistribution.getIntervals());
            boolean hasError = false;
            // Example: default interval empty and months present gives interval "--" disabled,
            // month set to the first entry, then a return before any regions request.
            if (TextUtils.isEmpty(warrantDistribution.getDefaultInterval())) {
                layoutPriceIntervals.setValue("--");
                layoutPriceIntervals.setEnabled(false);
                hasError = true;
                showEmptyViewByIntent(false);

            } else {
                layoutPriceIntervals.setValue(warrantDistribution.getDefaultInterval());
            }

            if (CollectionUtil.isEmpty(warrantDistribution.getExpiredMonths())) {
                layoutExpiredMonths.setValue("--");
                layoutExpiredMonths.setEnabled(false);
                hasError = true;
                showEmptyViewByIntent(false);
            } else {
                layoutExpiredMonths.setValue(warrantDistribution.getExpiredMonths().get(0));
            }

            // True only for the initial WI_OS_RATIO_FILTER load; FIX reloads from a trade date
            // pick keep the user's date.
            if (needUpdateDate) {
                layoutTradeDates.setValue(warrantDistribution.getTradeDates().get(0));
            }
            if (hasError) return;

            // Sends the three values now held by the spinners, which are the defaults just set
            // plus the current or first trade date.
            OptionModel.loadHKWarrantOSRegions(Event.WI_OS_REGIONS, contract.getSymbol(), layoutPriceIntervals.getValue(),
                    layoutExpiredMonths.getValue(), layoutTradeDates.getValue());

        } else {
            layoutPriceIntervals.setValue("--");
            layoutExpiredMonths.setValue("--");
            layoutTradeDates.setValue("--");
            layoutExpiredMonths.setEnabled(false);
            layoutTradeDates.setEnabled(false);
            layoutPriceIntervals.setEnabled(false);
            showEmptyViewByIntent(false);
        }
    }

    /**
     * Always makes exactly one of the empty view and the content visible.
     */
    private void showEmptyViewByIntent(boolean success) {
        ViewUtil.setVisibleOrGone(noWarrants, !success);
        ViewUtil.setVisibleOrGone(layoutContentView, success);
    }

    /**
     * Builds two fresh adapters on every answer. A side with no regions hides its list and shows
     * its placeholder instead. Measured list widths are read at this point to size the bars.
     */
    private void onLoadWIOSRegionsComplete(Intent intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            warrantOSRegions = WarrantOSRegions.fromJson(IntentUtil
                    .extractMsg(intent));
            BullBearHistoryAdapter bullAdapter = new BullBearHistoryAdapter(getContext(), 0);
            ViewUtil.setVisibleOrGone(bullList, !CollectionUtil.isEmpty(warrantOSRegions.getBullRegions()));
            ViewUtil.setVisibleOrGone(bullListEmpty, CollectionUtil.isEmpty(warrantOSRegions.getBullRegions()));
            // addAll must come before any getView because it sets the maxima used to scale bars
            // and choose hints.
            bullAdapter.addAll(warrantOSRegions.getBullRegions());
            bullAdapter.setProgressBarWidth(bullList.getMeasuredWidth());
            bullAdapter.setBull(true);
            bullAdapter.setSymbol(contract.getSymbol());
            bullAdapter.setBackgroundColor(ColorConfigs.getRiseColor());
            bullList.setOnItemClickListener(bullAdapter);
            bullList.setAdapter(bullAdapter);

            BullBearHistoryAdapter bearAdapter = new BullBearHistoryAdapter(getContext(), 0);
            ViewUtil.setVisibleOrGone(bearList, !CollectionUtil.isEmpty(warrantOSRegions.getBearRegions()));
            ViewUtil.setVisibleOrGone(bearListEmpty, CollectionUtil.isEmpty(warrantOSRegions.getBearRegions()));
            bearAdapter.addAll(warrantOSRegions.getBearRegions());
            bearAdapter.setBull(false);
            bearAdapter.setSymbol(contract.getSymbol());
            bearAdapter.setProgressBarWidth(bearList.getMeasuredWidth());
            bearAdapter.setBackgroundColor(ColorConfigs.getDownColor());
            bearList.setOnItemClickListener(bearAdapter);
            bearList.setAdapter(bearAdapter);
            currentPrice.setText(ResourceUtil.getString(R.string.common_todays_closing_price_s, warrantOSRegions.getClose()));
        }

        // Runs on both paths, so a successful answer shows the content even when both region lists
        // are empty.
        showEmptyViewByIntent(IntentUtil.isSuccessWithoutError(intent));

    }

    /**
     * Besides reloading, shows name and symbol on the search button and sets all three count
     * captions from contract.isIndex().
     */
    void updateBySymbol(String symbol, String name) {
        contract = new IBContract(symbol, name);
        searchBtn.setText(name + " " + symbol);
        refreshData();
        int valueName = contract.isIndex() ? R.string.common_no_of_relative_futures_inde : R.string.common_relative_futures_index_changes;
        textRelativeNums.setText(valueName);
        bearListNumsName.setText(valueName);
        bullListNumsName.setText(valueName);

    }
    /**
     * Same reload and captions as updateBySymbol, but hides the search button, the spinner section
     * and the divider instead of labeling the button.
     */
    public void updateBySymbol2(String symbol, String name) {
        contract = new IBContract(symbol, name);
        searchBtn.setVisibility(View.GONE);
        sections.setVisibility(View.GONE);
        dividerBlock.setVisibility(View.GONE);

        refreshData();
        int valueName = contract.isIndex() ? R.string.common_no_of_relative_futures_inde : R.string.common_relative_futures_index_changes;
        textRelativeNums.setText(valueName);
        bearListNumsName.setText(valueName);
        bullListNumsName.setText(valueName);

    }

    /**
     * Renders one region per row with a bar scaled against the largest relative count, and opens a
     * region's detail on click; maxValue and maxDiff are set by addAll.
     */
    public class BullBearHistoryAdapter extends MyArrayAdapter<WarrantOSRegions.BearBullRegionsBean> implements AdapterView.OnItemClickListener {

        BullBearHistoryAdapter(Context context, int resource) {
            super(context, resource);
        }

        private double maxValue;
        private double maxDiff;
        private boolean isBull;
        private int progressBarWidth;
        private int backgroundColor;
        private String symbol;

        /**
         * Passed to the detail screen on click to say which side this list shows.
         */
        void setBull(boolean isBull) {
            this.isBull = isBull;
        }

        void setProgressBarWidth(int width) {
            Paint paint = new Paint();
            paint.setTextSize(DensityUtil.dp2px(11));
            // width * 15 / 28 is integer arithmetic before the measured text width of a fixed
            // sample string at 11dp is subtracted: a 560 pixel list gives 8400 / 28 = 300, minus
            // that width, truncated to int.
            this.progressBarWidth = (int) (width * 15 / 28 - paint.measureText("32113211.321"));
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        @Override
        public void addAll(Collection<? extends WarrantOSRegions.BearBullRegionsBean> collection) {
            // An empty or null collection returns early and leaves maxValue and maxDiff untouched;
            // past this check the stream max always has a value, so get cannot fail.
            if (CollectionUtil.isEmpty(collection)) {
                return;
            }
            super.addAll(collection);
            maxValue = StreamSupport.stream(collection).max((o1, o2) -> Double.compare(o1.getRelativeNum(),o2.getRelativeNum())).get().getRelativeNum();
            maxDiff = StreamSupport.stream(collection).max((o1, o2) -> Double.compare(o1.getDiff(),o2.getDiff())).get().getDiff();
            // Floors maxDiff at 1: if every diff is -5 or 0.5, maxDiff becomes 1, no item equals
            // it, and no row gets the top increase hint.
            maxDiff = Math.max(1, maxDiff);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Recycled rows keep their layout, so every child is looked up and reset on each
                // call.
                convertView = ViewUtil.newInstance(getContext(), R.layout.list_item_warrant_os_regions);
            }
            View relativeNumBar = convertView.findViewById(R.id.relative_num_bar);
            relativeNumBar.setBackgroundColor(backgroundColor);
            TextView barHint = (TextView) convertView.findViewById(R.id.tv_bar_hint);
            TextView tvRelativeNum = (TextView) convertView.findViewById(R.id.tv_relative_num);
            TextView tvRecyclerPrice = (TextView) convertView.findViewById(R.id.tv_recycler_price);
            TextView tvDiff = (TextView) convertView.findViewById(R.id.tv_diff);
            WarrantOSRegions.BearBullRegionsBean item = getItem(position);
            // Shows the region as low~up with at most three digits each.
            tvRecyclerPrice.setText(NumberUtil.limitDigit(item.getLow(), 3) + "~" + NumberUtil.limitDigit(item.getUp(), 3));

            // Set on every call so a top increase suffix appended below never carries over to a
            // recycled row.
            tvRelativeNum.setText(NumberUtil.doubleBigToStringWithUnit(item.getRelativeNum(), true));

            ViewGroup.LayoutParams layoutParams = relativeNumBar.getLayoutParams();
            // Scales linearly: with progressBarWidth 200, maxValue 200 and a count of 50, the bar
            // is 50 pixels; the largest count gets the full width.
            layoutParams.width = (int) (progressBarWidth * item.getRelativeNum() / maxValue);
            relativeNumBar.setLayoutParams(layoutParams);

            tvDiff.setText(NumberUtil.doubleToSignedStringWithUnit(item.getDiff(), true));
            // The row with the largest count says highest, joined with top increase by "、" when it
            // also has the largest diff. A row with only the largest diff says top increase; other
            // rows hide the hint.
            if (maxValue == item.getRelativeNum()) {
                barHint.setText(R.string.common_highest);
                barHint.setVisibility(View.VISIBLE);
                if (maxDiff == item.getDiff()) {
                    barHint.setText(ResourceUtil.getString(R.string.common_highest) + "、" + ResourceUtil.getString(R.string.common_top_increase));
                }
            } else {
                if (maxDiff == item.getDiff()) {
                    barHint.setText(R.string.common_top_increase);
                    barHint.setVisibility(View.VISIBLE);
                    // If the bar is narrower than the measured hint text, the hint is blanked but
                    // left visible and top increase is appended to the count, which is then shown
                    // in signed form.
                    if (layoutParams.width < TextViewUtil.calcTextWidth(barHint.getPaint(), ResourceUtil.getString(R.string.common_top_increase))) {
                        barHint.setText("");
                        tvRelativeNum.setText(NumberUtil.doubleToSignedStringWithUnit(item.getRelativeNum(), true)
                                + "  " + ResourceUtil.getString(R.string.common_top_increase));
                    }
                } else {
                    barHint.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Opens the detail screen only when isTradeUp() returns false, passing the symbol, the
            // side, the upper then the lower bound formatted to three digits, and the expiry month
            // currently chosen in the fragment's spinner.
            if (!KernelService.getAndroidService().isTradeUp()) {
                WarrantOSRegions.BearBullRegionsBean bearBullRegionsBean = getItem(position);
                Navigations.startWarrantOSDetailActivity(getContext(), symbol,
                        isBull, (NumberUtil.formatNumber(bearBullRegionsBean.getUp(), 3)),
                        (NumberUtil.formatNumber(bearBullRegionsBean.getLow(), 3)),
                        layoutExpiredMonths.getValue());

            }

        }

        /**
         * Set from contract.getSymbol() when the adapter is built, so a later contract change does
         * not alter an existing adapter's clicks.
         */
        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

}
