/*
 * Shows warrant market statistics on one screen: call/put and bull/bear turnover pies, long/short
 * ratio bars, a history line chart, a bar-plus-line chart against the index close, and a per-stock
 * ratio list. refreshData fires five loads through OptionModel, and each result comes back as a
 * broadcast event handled by a receiver registered in onCreateEventHandler. The amount and stat
 * results are cached in fields, so the tab switches in onCreateView can redraw their charts from
 * the cached data without reloading. The stock-list result builds two adapters over the same
 * items, and the ratio tab picks which one the list shows.
 */
package com.quaroza.warrant.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.data.Triple;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.hardware.DensityUtil;

import com.quaroza.chart.Chart;
import com.quaroza.chart.data.BarEntry;
import com.quaroza.chart.data.Data;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.Entry;
import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.data.PieEntry;
import com.quaroza.chart.interfaces.IEntry;
import com.quaroza.chart.legend.FormEle;
import com.quaroza.chart.legend.HorizontalLegendView;
import com.quaroza.chart.legend.LabelEle;
import com.quaroza.chart.legend.Shape;
import com.quaroza.chart.renderer.BarChartRenderer;
import com.quaroza.chart.renderer.LineChartRenderer;
import com.quaroza.chart.renderer.PieChartRenderer;
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer;
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer;
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer;
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer;
import com.quaroza.chart.utils.RendererAlign;
import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.market.R;
import com.quaroza.quote.data.WarrantOSBrief;
import com.quaroza.quote.data.WarrantOSStat;
import com.quaroza.quote.data.WarrantOSStocks;
import com.quaroza.quote.data.WarrentOSAmount;
import com.quaroza.quote.data.WarrentRatio;
import com.quaroza.quote.model.OptionModel;
import com.quaroza.stock.ui.BaseLoaderFragment;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.ui.widget.CircleDotView;
import com.quaroza.stock.ui.widget.HedgingBar;
import com.quaroza.stock.ui.widget.SingleChoiceView;
import com.quaroza.stock.utils.XLabelUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Fragment whose views are bound in onCreateView and filled in later by the event receivers, so
 * every view field must be set before any receiver runs.
 */
public class WarrantTransactionStaticFragment extends BaseLoaderFragment {

    private Chart combinedChart;
    private ListView stockStatistics;
    private StockAmountAdapter stockAmountAdapter;
    private StockOsAdapter stockOsAdapter;
    private Chart lineChartHistory;
    private ProgressBar progressBarBull;
    private ProgressBar progressBarBear;
    private HedgingBar hedgingBarBullBear;
    private Chart pieCallPutVolume;
    private Chart pieChartVolume;
    private ListView calPutLegendList;
    private ListView bullBearLegendList;
    private TextView tvBullValue;
    private TextView tvBearValue;
    private TextView tvBadValue;
    private TextView tvGoodValue;
    private TextView tvCallValue;
    private TextView tvPutValue;
    private ProgressBar progressBarCall;
    private ProgressBar progressBarPut;
    /**
     * Last WI_OS_AMOUNT result; setAmountLineChartData reads it on each turnover-tab change and
     * returns early while it is still null.
     */
    private WarrentOSAmount warrentOSAmount;
    /**
     * Last WI_OS_STOCKS result; both list adapters are built from its items.
     */
    private WarrantOSStocks warrantOSStocks;
    private SingleChoiceView singleChoiceVolume;
    private SingleChoiceView singleChoiceOs;
    private SingleChoiceView choiceView;
    /**
     * Last WI_OS_STAT result; setGoodBadOsChartData redraws from it whenever the
     * outstanding-quantity tab changes.
     */
    private WarrantOSStat warrantOSStat;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view field once, before any data arrives; the receivers write into these
        // fields without checking them for null.
        View view = inflater.inflate(R.layout.fragment_warrant_transcation_static, container, false);
        progressBarBull = (ProgressBar) view.findViewById(R.id.progress_bar_bull);
        progressBarBear = (ProgressBar) view.findViewById(R.id.progress_bar_bear);
        tvBullValue = (TextView) view.findViewById(R.id.tv_bull_value);
        pieChartVolume = (Chart) view.findViewById(R.id.pie_chart_volume);

        hedgingBarBullBear = (HedgingBar) view.findViewById(R.id.hedgingbar_bull_bear);
        tvBadValue = (TextView) view.findViewById(R.id.tv_bad_value);
        tvGoodValue = (TextView) view.findViewById(R.id.tv_good_value);
        tvBearValue = (TextView) view.findViewById(R.id.tv_bear_value);
        tvPutValue = (TextView) view.findViewById(R.id.tv_put_value);
        progressBarCall = (ProgressBar) view.findViewById(R.id.progress_bar_call);
        tvCallValue = (TextView) view.findViewById(R.id.tv_call_value);
        pieCallPutVolume = (Chart) view.findViewById(R.id.pie_call_put_volume);
        progressBarPut = (ProgressBar) view.findViewById(R.id.progress_bar_put);
        lineChartHistory = (Chart) view.findViewById(R.id.line_chart_history);
        HorizontalLegendView combinedChartLegend = (HorizontalLegendView) view.findViewById(R.id.combined_chart_legend);
        HorizontalLegendView lineChartLegend = (HorizontalLegendView) view.findViewById(R.id.line_chart_history_legend);
        combinedChart = (Chart) view.findViewById(R.id.combined_chart_relative_num);
        calPutLegendList = (ListView) view.findViewById(R.id.call_put_legend_list);
        bullBearLegendList = (ListView) view.findViewById(R.id.legend_bull_bear_list);
        stockStatistics = (ListView) view.findViewById(R.id.list_stock_statistics);
        singleChoiceVolume = (SingleChoiceView) view.findViewById(R.id.single_choice_volume);
        // Index 0 of this tab shows absolute long/short turnover and index 1 shows ratios,
        // matching the getSelectedPos() == 0 branch in setAmountLineChartData.
        List<String> datas = new ArrayList<>();
        datas.add(ResourceUtil.getString(R.string.common_change_of_turnover));
        datas.add(ResourceUtil.getString(R.string.common_turnover_to_market_ratio));
        singleChoiceVolume.setData(datas);
        // The listener is attached before setSelectedPos(0), so if selecting fires it,
        // setAmountLineChartData returns at once because no amount data has loaded yet.
        singleChoiceVolume.setOnChoiceChangedListener((index, userChoice) -> setAmountLineChartData());
        singleChoiceVolume.setSelectedPos(0);
        singleChoiceOs = (SingleChoiceView) view.findViewById(R.id.single_choice_os);
        singleChoiceOs.setItemPadding(DensityUtil.dp2px(8));
        List<String> osDatas = new ArrayList<>();
        osDatas.add(ResourceUtil.getString(R.string.common_os_long_qty));
        osDatas.add(ResourceUtil.getString(R.string.common_outstanding_short_position_qty));
        singleChoiceOs.setData(osDatas);
        // A tab change rebuilds the bar-plus-line chart from the cached warrantOSStat, drawing
        // long quantities at index 0 and short quantities at index 1.
        singleChoiceOs.setOnChoiceChangedListener((index, userChoice) -> setGoodBadOsChartData());
        singleChoiceOs.setSelectedPos(0);
        choiceView = (SingleChoiceView) view.findViewById(R.id.single_choice_ratio);
        choiceView.setItemPadding(DensityUtil.dp2px(8));
        List<String> ratioString = new ArrayList<>();
        ratioString.add(ResourceUtil.getString(R.string.common_ratio_of_turnover));
        ratioString.add(ResourceUtil.getString(R.string.common_ratio_of_outstanding_quantity));
        choiceView.setData(ratioString);
        choiceView.setOnChoiceChangedListener(new SingleChoiceView.OnChoiceChangedListener() {
            @Override
            public void onChoiceChanged(int index, boolean userChoice) {
                // Index 0 shows turnover ratios per stock and index 1 shows outstanding-quantity
                // ratios; both adapters stay null until the first WI_OS_STOCKS result.
                if (index == 0) {
                    stockStatistics.setAdapter(stockAmountAdapter);
                } else {
                    stockStatistics.setAdapter(stockOsAdapter);
                }
            }
        });
        // The WI_OS_STOCKS receiver reads this selection again when it sets the list adapter, so
        // the list shows the right adapter even if this first selection ran before any adapter
        // existed.
        choiceView.setSelectedPos(0);
        // Always reads from stockAmountAdapter, even while stockOsAdapter is shown; both are
        // filled from the same items in the same order, so a position picks the same stock in
        // either adapter.
        stockStatistics.setOnItemClickListener((parent, view1, position, id) -> {
            WarrantOSStocks.ItemsBean item = stockAmountAdapter.getItem(position);
            Navigations.startStockDetail(getContext(), new IBContract(item.getUl(), item.getName()));
        });
        // init combined chart legend
        combinedChartLegend.addElement(new FormEle(Shape.RECT, ResourceUtil.getColor(R.color.bg_warrant_bull)));
        combinedChartLegend.addElement(new LabelEle(ResourceUtil.getString(R.string.common_outstanding_qty)));
        combinedChartLegend.addElement(new FormEle(Shape.LINE, ResourceUtil.getColor(R.color.bg_warrant_bear)));
        combinedChartLegend.addElement(new LabelEle(ResourceUtil.getString(R.string.common_hsi_closing_price)));

        // Legend for the history line chart: the bull colour marks the long series (entryLeft) and
        // the bear colour marks the short series (entryRight) in setAmountLineChartData.
        lineChartLegend.addElement(new FormEle(Shape.LINE, ResourceUtil.getColor(R.color.bg_warrant_bull)));
        lineChartLegend.addElement(new LabelEle(ResourceUtil.getString(R.string.common_long_1)));
        lineChartLegend.addElement(new FormEle(Shape.LINE, ResourceUtil.getColor(R.color.bg_warrant_bear)));
        lineChartLegend.addElement(new LabelEle(ResourceUtil.getString(R.string.common_short_1)));

        // Set empty chart
        PieChartRenderer emptyPieChart = new PieChartRenderer<>(new DataSet<>(Arrays.asList(new PieEntry(ResourceUtil.getColorFromTheme(getActivity(), R.attr.chartEmptyColor), 1D))));
        // A single grey one-slice pie (value 1) is shared by both pie charts until the WI_OS_BRIEF
        // receiver gives each chart its own renderer.
        emptyPieChart.setCenterText(ResourceUtil.getString(R.string.common_no_data_1));
        emptyPieChart.setCenterTextColor(ResourceUtil.getColorFromTheme(getActivity(), android.R.attr.textColorTertiary));
        pieCallPutVolume.setChartRenderer(emptyPieChart);
        pieChartVolume.setChartRenderer(emptyPieChart);
        return view;
    }

    /**
     * Loading starts from the base class's creation hook, so the first load of all five data sets
     * happens once the fragment is created.
     */
    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        refreshData();
    }

    /**
     * Requests all five data sets; each request names the Event its result is broadcast under, and
     * the matching receiver in onCreateEventHandler handles it.
     */
    public void refreshData() {
        // Only the WI_RATIO_DATA receiver calls onLoadFinished, so the loading state ends when
        // that response arrives, whatever the order of the other four.
        onLoading();
        OptionModel.loadHKWarrantOSAmount(Event.WI_OS_AMOUNT);
        OptionModel.loadHKWarrantOSStocks(Event.WI_OS_STOCKS);
        OptionModel.loadHKWarrantOSBrief(Event.WI_OS_BRIEF);
        OptionModel.loadHKWarrantOSStat(Event.WI_OS_STAT);
        OptionModel.loadHKWarrantRatio(Event.WI_RATIO_DATA);
    }

    /**
     * Registers one receiver per Event requested in refreshData; a failed response leaves the
     * earlier views and cached fields as they were.
     */
    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.WI_RATIO_DATA, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Called before the success check, so loading ends even when this request fails or
                // its data is empty.
                onLoadFinished();
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    WarrentRatio fromJson = WarrentRatio.Companion.fromJson(IntentUtil.extractMsg(intent));
                    // A missing body or missing item leaves the long/short texts and the hedging
                    // bar showing their earlier values.
                    if (fromJson == null || fromJson.getItem() == null) {
                        return;
                    }
                    // Each text reads label, two spaces, the whole-number ratio, then the amount
                    // with unit in parentheses.
                    tvGoodValue.setText(ResourceUtil.getString(R.string.common_long_1) + "  " + NumberUtil.doubleToIntPercentageString(fromJson.getItem().getGoodRatio())
                            + "(" + NumberUtil.doubleBigToStringWithUnit(fromJson.getItem().getGoodAmount(), true) + ")");
                    tvBadValue.setText(ResourceUtil.getString(R.string.common_short_1) + "  " + NumberUtil.doubleToIntPercentageString(fromJson.getItem().getBadRatio()) +
                            "(" + NumberUtil.doubleBigToStringWithUnit(fromJson.getItem().getBadAmount(), true) + ")");
                    tvBadValue.setTextColor(ResourceUtil.getColor(R.color.bg_warrant_bear));
                    tvGoodValue.setTextColor(ResourceUtil.getColor(R.color.bg_warrant_bull));
                    // The hedging bar takes the same two ratios as the texts above, with long on
                    // the left and short on the right.
                    hedgingBarBullBear.setLeftValue(fromJson.getItem().getGoodRatio());
                    hedgingBarBullBear.setRightValue(fromJson.getItem().getBadRatio());
                }
            }
        });
        registerEvent(Event.WI_OS_AMOUNT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // Caches the parsed data before redrawing, so later turnover-tab changes can
                    // redraw without a new request.
                    warrentOSAmount = WarrentOSAmount.fromJson(IntentUtil.extractMsg(intent));
                    setAmountLineChartData();
                }
            }
        });
        registerEvent(Event.WI_OS_STOCKS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    warrantOSStocks = WarrantOSStocks.fromJson(IntentUtil.extractMsg(intent));
                    // Each response builds fresh adapters with resource 0, because both override
                    // getView and inflate their own row layouts.
                    stockAmountAdapter = new StockAmountAdapter(getContext(), 0);
                    stockAmountAdapter.addAll(warrantOSStocks.getItems());

                    stockOsAdapter = new StockOsAdapter(getContext(), 0);
                    stockOsAdapter.addAll(warrantOSStocks.getItems());
                    // Each response rebuilds both adapters and shows the one matching the
                    // selected ratio tab.
                    stockStatistics.setAdapter(choiceView.getSelectedPos() == 1 ? stockOsAdapter : stockAmountAdapter);
                }
            }
        });
        registerEvent(Event.WI_OS_BRIEF, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    WarrantOSBrief warrantOSBrief = WarrantOSBrief.fromJson(IntentUtil.extractMsg(intent));
                    // The brief drives four views: the call/put pie and legend, the call/put
                    // outstanding bars, the bull/bear pie and legend, and the bull/bear
                    // outstanding bars.
                    WarrantOSBrief.ItemBean item = warrantOSBrief.getItem();
                    ArrayList<PieEntry> entries = new ArrayList<>();
                    int leftColor = ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_left);
                    int rightColor = ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_right);
                    // Slice sizes come from the turnover ratios, not the amounts; the amounts only
                    // appear in the centre text and the legend rows.
                    entries.add(new PieEntry(leftColor, item.getCallAmountRatio()));
                    entries.add(new PieEntry(rightColor, item.getPutAmountRatio()));
                    PieChartRenderer callPutPie = new PieChartRenderer<>(entries);
                    callPutPie.setPieEdgeWidthDp(10);
                    pieCallPutVolume.setChartRenderer(callPutPie);
                    pieCallPutVolume.animateXYOnce();
                    callPutPie.setDrawValue(false);
                    // The centre text shows total turnover, call plus put, with a unit suffix.
                    callPutPie.setCenterText(ResourceUtil.getString(R.string.mobile_comm_common_turnover) + "\n" + NumberUtil.doubleBigToStringWithUnit((item.getPutAmount() + item.getCallAmount()), true));
                    tvCallValue.setText(NumberUtil.doubleToPercentageString(item.getCallOsRatio()));
                    tvPutValue.setText(NumberUtil.doubleToPercentageString(item.getPutOsRatio()));
                    // Ratio times 100, cut to an int, gives the bar progress: for example, a ratio
                    // of 0.375 gives 37.
                    progressBarCall.setProgress((int) (item.getCallOsRatio() * 100));
                    progressBarPut.setProgress((int) (item.getPutOsRatio() * 100));
                    LegendAdapter adapter = new LegendAdapter(getContext());
                    // Each legend row is a Triple of colour int, string resource id, and amount
                    // text with the whole-number ratio in parentheses.
                    adapter.addAll(new Triple<>(leftColor, R.string.common_call_3, NumberUtil.doubleBigToStringWithUnit(item.getCallAmount(), true) + "(" + NumberUtil.doubleToIntPercentageString(item.getCallAmountRatio()) + ")"));
                    adapter.addAll(new Triple<>(rightColor, R.string.common_put_1, NumberUtil.doubleBigToStringWithUnit(item.getPutAmount(), true) + "(" + NumberUtil.doubleToIntPercentageString(item.getPutAmountRatio()) + ")"));
                    calPutLegendList.setAdapter(adapter);

                    // The bull/bear pie takes its slice colours from ColorConfigs rise and down
                    // colours, so it follows the user's colour scheme, unlike the fixed call/put
                    // colours.
                    ArrayList<PieEntry> entries1 = new ArrayList<>();
                    entries1.add(new PieEntry(ColorConfigs.getRiseColor(), item.getBullAmountRatio()));
                    entries1.add(new PieEntry(ColorConfigs.getDownColor(), item.getBearAmountRatio()));
                    PieChartRenderer bullBearPie = new PieChartRenderer<>(entries1);
                    bullBearPie.setPieEdgeWidthDp(10);
                    bullBearPie.setDrawValue(false);
                    bullBearPie.setCenterText(ResourceUtil.getString(R.string.mobile_comm_common_turnover) + "\n" + NumberUtil.doubleBigToStringWithUnit((item.getBearAmount() + item.getBullAmount()), true));
                    pieChartVolume.setChartRenderer(bullBearPie);
                    pieChartVolume.animateXYOnce();
                    LegendAdapter adapter1 = new LegendAdapter(getContext());
                    adapter1.addAll(new Triple<>(ColorConfigs.getRiseColor(), R.string.common_bull, NumberUtil.doubleBigToStringWithUnit(item.getBullAmount(), true) + "(" + NumberUtil.doubleToIntPercentageString(item.getBullAmountRatio()) + ")"));
                    adapter1.addAll(new Triple<>(ColorConfigs.getDownColor(), R.string.common_bear, NumberUtil.doubleBigToStringWithUnit(item.getBearAmount(), true) + "(" + NumberUtil.doubleToIntPercentageString(item.getBearAmountRatio()) + ")"));
                    bullBearLegendList.setAdapter(adapter1);
                    tvBullValue.setText(NumberUtil.doubleToPercentageString(item.getBullOsRatio()));
                    tvBearValue.setText(NumberUtil.doubleToPercentageString(item.getBearOsRatio()));
                    // With the red-down setting, bull takes the green drawable and bear the red
                    // one; otherwise bull is red and bear is green, matching the rise/down colours
                    // of the pie.
                    if (KernelPrefs.isRedDown()) {
                        progressBarBull.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.bg_progress_down_green));
                        progressBarBear.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.bg_progress_rise_red));
                    } else {
                        progressBarBull.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.bg_progress_rise_red));
                        progressBarBear.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.bg_progress_down_green));
                    }
                    // Drawables are set before progress so the new colour applies to the value
                    // being shown; the truncation works as for the call/put bars.
                    progressBarBull.setProgress((int) (item.getBullOsRatio() * 100));
                    progressBarBear.setProgress((int) (item.getBearOsRatio() * 100));
                }
            }
        });
        registerEvent(Event.WI_OS_STAT, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    // Cached so that outstanding-quantity tab changes can redraw the combined
                    // chart from this data.
                    warrantOSStat = WarrantOSStat.fromJson(IntentUtil.extractMsg(intent));
                    setGoodBadOsChartData();
                }
            }
        });
    }

    /**
     * Row adapter for the outstanding-quantity tab: each row shows a stock name with long and
     * short outstanding ratios as text and as progress bars.
     */
    class StockOsAdapter extends MyArrayAdapter<WarrantOSStocks.ItemsBean> {
        /**
         * These fields hold the views of whichever row was bound last; getView overwrites them on
         * every call.
         */
        private TextView barGoodValue;
        private ProgressBar progressBarBad;
        private TextView barBadValue;
        private ProgressBar progressBarGood;
        private TextView tvStockName;

        StockOsAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_stock_os_ratio, parent, false);
            }
            // Views are looked up again on every call, whether the row is new or recycled, so a
            // recycled row always gets the current item's values.
            barGoodValue = (TextView) convertView.findViewById(R.id.bar_good_value);
            progressBarBad = (ProgressBar) convertView.findViewById(R.id.progress_bar_bad);
            barBadValue = (TextView) convertView.findViewById(R.id.bar_bad_value);
            progressBarGood = (ProgressBar) convertView.findViewById(R.id.progress_bar_good);
            tvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            WarrantOSStocks.ItemsBean item = getItem(position);
            tvStockName.setText(item.getName());
            barGoodValue.setText(NumberUtil.doubleToIntPercentageString(item.getGoodOsRatio()));
            barBadValue.setText(NumberUtil.doubleToIntPercentageString(item.getBadOsRatio()));
            // Progress is the ratio times 100 cut to an int, the same rule used for the summary
            // bars.
            progressBarGood.setProgress((int) (item.getGoodOsRatio() * 100));
            progressBarBad.setProgress((int) (item.getBadOsRatio() * 100));
            return convertView;
        }
    }

    /**
     * Row adapter for the turnover tab: each row shows a stock name with long and short turnover
     * ratios as text and on a hedging bar.
     */
    class StockAmountAdapter extends MyArrayAdapter<WarrantOSStocks.ItemsBean> {
        StockAmountAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_item_stock_statistics, parent, false);
            }
            // Uses local variables instead of fields, looked up on every call, so recycled rows
            // are rebound in full.
            HedgingBar hedgingBarGoodBad = (HedgingBar) convertView.findViewById(R.id.hedgingBar_good_bad);
            TextView tvBadRatio = (TextView) convertView.findViewById(R.id.tv_bad_ratio);
            TextView tvGoodRatio = (TextView) convertView.findViewById(R.id.tv_good_ratio);
            TextView tvStockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            WarrantOSStocks.ItemsBean item = getItem(position);
            tvStockName.setText(item.getName());
            tvGoodRatio.setText(NumberUtil.doubleToIntPercentageString(item.getGoodAmountRatio()));
            tvBadRatio.setText(NumberUtil.doubleToIntPercentageString(item.getBadAmountRatio()));
            // The bar takes the raw ratios as floats, with long on the left and short on the
            // right, as the summary hedging bar does.
            hedgingBarGoodBad.setLeftValue((float) item.getGoodAmountRatio());
            hedgingBarGoodBad.setRightValue((float) item.getBadAmountRatio());
            return convertView;
        }
    }

    /**
     * Legend rows for the two pies; each Triple holds a colour int, a string resource id and a
     * ready-made value text.
     */
    class LegendAdapter extends MyArrayAdapter<Triple<Integer, Integer, String>> {

        private CircleDotView indicator;
        private TextView name;
        private TextView value;

        LegendAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.legend_list_transcation_static, parent, false);
            }
            indicator = (CircleDotView) convertView.findViewById(R.id.indicator);
            name = (TextView) convertView.findViewById(R.id.name);
            value = (TextView) convertView.findViewById(R.id.value);
            Triple<Integer, Integer, String> data = getItem(position);
            indicator.setColor(data.first);
            // second is an Integer, so Java unboxes it and calls setText(int), which treats it as
            // a string resource id, not as a number to print.
            name.setText(data.second);
            value.setText(data.third);
            return convertView;
        }
    }

    /**
     * Rebuilds the combined chart: bars for long or short outstanding quantity on the left axis,
     * and the index close as a line on the right axis, aligned by index.
     */
    private void setGoodBadOsChartData() {
        if (warrantOSStat == null) {
            return;
        }
        List<WarrantOSStat.ItemsBean> items = warrantOSStat.getItems();
        ArrayList<BarEntry> entryLeft = new ArrayList<>();
        ArrayList<Entry> entryRight = new ArrayList<>();
        ArrayList<String> xLabel = new ArrayList<>();
        // One bar, one line point and one date label per item, so all three lists share indices;
        // the marker below depends on that.
        for (int i = 0; i < items.size(); i++) {
            WarrantOSStat.ItemsBean itemsBean = items.get(i);
            // Index 1 of the outstanding tab draws short quantities; any other selection draws
            // long ones.
            if (singleChoiceOs.getSelectedPos() == 1) {
                entryLeft.add(new BarEntry(i, (float) itemsBean.getBad()));
            } else {
                entryLeft.add(new BarEntry(i, (float) itemsBean.getGood()));
            }
            // Close points sit at i + 0.5, half a unit past bar i; the marker casts x back to an
            // int, so 2.5 gives index 2.
            entryRight.add(new Entry(i + 0.5f, itemsBean.getHsiClose()));
            xLabel.add(items.get(i).getTradeDate());
        }
        // Its result is not kept, so any reformatting of the dates must happen in xLabel itself,
        // which the x renderer and marker below both read.
        XLabelUtils.handleDateXLabel(xLabel, "/");
        // setChartRenderer makes the bar renderer the chart's base and replaces whatever an
        // earlier call set; the line renderer is then added on top.
        BarChartRenderer barChart = new BarChartRenderer(new DataSet<>(entryLeft, ResourceUtil.getColor(R.color.bg_warrant_bull)));
        barChart.setDrawValue(false);
        XLabelRenderer xLabelRenderer = new XLabelRenderer(xLabel);
        xLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
        barChart.addLabelRenderer(xLabelRenderer);
        // Five left-axis labels, each a value with unit followed by the count suffix string.
        LeftYLabelRenderer yLabelRenderer = new LeftYLabelRenderer(5, aDouble -> NumberUtil.doubleBigToStringWithUnit(aDouble, true) + ResourceUtil.getString(R.string.common_num));
        yLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
        barChart.addLabelRenderer(yLabelRenderer);
        combinedChart.setChartRenderer(barChart);

        // The line uses the bear colour, matching the line mark in the combined legend set up in
        // onCreateView.
        LineChartRenderer lineChartRenderer = new LineChartRenderer(new DataSet<>(entryRight, ResourceUtil.getColor(R.color.bg_warrant_bear)));
        RightYLabelRenderer rightYLabelRenderer = new RightYLabelRenderer(6, aDouble -> NumberUtil.formatInteger(aDouble, true));
        rightYLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
        lineChartRenderer.addLabelRenderer(rightYLabelRenderer);
        combinedChart.addRenderer(lineChartRenderer);
        // Binds the bar and line renderers so their two data sets line up along the x axis.
        combinedChart.addConnector(new RendererAlign()
                .bind(barChart, lineChartRenderer));
        // The three colours match the three marker lines added below: a transparent mark for the
        // date, the bull colour for quantity, and the bear colour for the close.
        lineChartRenderer.addHighlightRenderer(new FloatMarkerHighlightRenderer(new int[]{Color.TRANSPARENT, ResourceUtil.getColor(R.color.bg_warrant_bull), ResourceUtil.getColor(R.color.bg_warrant_bear)}) {

            @Override
            public void refreshContent(Highlight highlight, IEntry iEntry, List<? super CharSequence> lines) {
                // iEntry is a line point at i + 0.5, so the int cast gives bar index i, for use in
                // all three lists.
                int pos = (int) iEntry.getX();
                lines.add(xLabel.get(pos));
                Entry entry = entryRight.get(pos);
                BarEntry barEntry = entryLeft.get(pos);
                lines.add(ResourceUtil.getString(R.string.common_outstanding_qty) + ":" + NumberUtil.doubleBigToStringWithUnit(barEntry.getY(), true));
                lines.add(ResourceUtil.getString(R.string.common_hsi_closing_price) + ":" + entry.getY());
            }
        });
        combinedChart.animateXYOnce();
    }

    /**
     * Rebuilds the history line chart from the cached amount data, drawing long and short as two
     * series in absolute or ratio form according to the turnover tab.
     */
    private void setAmountLineChartData() {
        if (warrentOSAmount == null) {
            return;
        }
        ArrayList<Entry> entryLeft = new ArrayList<>();
        ArrayList<Entry> entryRight = new ArrayList<>();
        ArrayList<String> xLabel = new ArrayList<>();
        List<WarrentOSAmount.ItemsBean> items = warrentOSAmount.getItems();
        // Both series use x = i with no offset, so the marker's int cast of x maps straight back
        // to the item index.
        for (int i = 0; i < items.size(); i++) {
            WarrentOSAmount.ItemsBean itemsBean = items.get(i);
            // Index 0 draws absolute long/short turnover and index 1 draws the long/short ratios.
            if (singleChoiceVolume.getSelectedPos() == 0) {
                entryLeft.add(new Entry(i, (float) itemsBean.getGood()));
                entryRight.add(new Entry(i, (float) itemsBean.getBad()));
            } else {
                entryLeft.add(new Entry(i, (float) itemsBean.getGoodRatio()));
                entryRight.add(new Entry(i, (float) itemsBean.getBadRatio()));
            }
            xLabel.add(itemsBean.getTradeDate());
        }
        XLabelUtils.handleDateXLabel(xLabel, "/");
        // The first data set is long in the bull colour and the second is short in the bear
        // colour, matching the line legend.
        DataSet<Entry> entryDataSet1 = new DataSet<>(entryLeft, ResourceUtil.getColor(R.color.bg_warrant_bull));
        Data<Entry> data = new Data<>(entryDataSet1).add(new DataSet<>(entryRight, ResourceUtil.getColor(R.color.bg_warrant_bear)));
        LineChartRenderer lineChartRenderer = new LineChartRenderer(data);
        // The same formatter serves both modes: a ratio tick of 0.25 shows as a percentage, while
        // an absolute tick of 1500000 shows with a unit; in absolute mode a tick below 1 also
        // shows as a percentage.
        LeftYLabelRenderer leftYLabelRenderer = new LeftYLabelRenderer(6, aDouble -> {
            // 小于1的数按百分比显示
            if (aDouble < 1) {
                return NumberUtil.doubleToIntPercentageString(aDouble);
            }
            return NumberUtil.doubleBigToStringWithUnit(aDouble, true);
        });
        leftYLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
        lineChartRenderer.addLabelRenderer(leftYLabelRenderer);
        XLabelRenderer xLabelRenderer = new XLabelRenderer(xLabel);
        xLabelRenderer.setTextColor(ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary));
        lineChartRenderer.addLabelRenderer(xLabelRenderer);
        lineChartHistory.setChartRenderer(lineChartRenderer);
        lineChartHistory.animateXYOnce();
        // The colour order is transparent for the date, then bull for long and bear for short,
        // matching the three lines added in refreshContent.
        lineChartRenderer.addHighlightRenderer(new FloatMarkerHighlightRenderer(new int[]{Color.TRANSPARENT, ResourceUtil.getColor(R.color.bg_warrant_bull), ResourceUtil.getColor(R.color.bg_warrant_bear)}) {
            @Override
            public void refreshContent(Highlight highlight, IEntry iEntry, List<? super CharSequence> lines) {
                // With both series at x = i, pos indexes entryLeft, entryRight and xLabel
                // directly.
                int pos = (int) iEntry.getX();
                Entry entry = entryRight.get(pos);
                Entry barEntry = entryLeft.get(pos);
                lines.add(xLabel.get(pos));
                // Reads the tab when the marker is drawn, not when the chart was built; a tab
                // change rebuilds the chart, so the two agree.
                if (singleChoiceVolume.getSelectedPos() == 0) {
                    lines.add(ResourceUtil.getString(R.string.common_long_1) + ":" + NumberUtil.doubleBigToStringWithUnit(barEntry.getY(), true));
                    lines.add(ResourceUtil.getString(R.string.common_short_1) + ":" + NumberUtil.doubleBigToStringWithUnit(entry.getY(), true));
                } else {
                    lines.add(ResourceUtil.getString(R.string.common_long_1) + ":" + NumberUtil.doubleToPercentageString(barEntry.getY()));
                    lines.add(ResourceUtil.getString(R.string.common_short_1) + ":" + NumberUtil.doubleToPercentageString(entry.getY()));
                }
            }
        });
    }
}
