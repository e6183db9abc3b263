/*
 * Shows one stock's short-selling history as a chart header above a list with one row per
 * reporting date. onCreateView builds the list, chart and legend, and onActivityCreated then
 * parses the contract from the "contract" argument and attaches the adapter. Loads are requested
 * from FundamentalModel on create, when the fragment becomes visible, and on a tab-refresh event
 * whose index equals getPosition(). Each result comes back as a STOCK_SHORT_SELLING broadcast,
 * which refills the adapter and redraws the chart from the reversed item list. US and HK contracts
 * get different column titles and a different third column.
 */
package com.quaroza.stockdetail.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewFinder;
import base.stock.tools.view.ViewUtil;

import com.quaroza.chart.Chart;
import com.quaroza.chart.data.BarEntry;
import com.quaroza.chart.data.DataSet;
import com.quaroza.chart.data.Entry;
import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.interfaces.IEntry;
import com.quaroza.chart.legend.FormEle;
import com.quaroza.chart.legend.HorizontalLegendView;
import com.quaroza.chart.legend.LabelEle;
import com.quaroza.chart.legend.Shape;
import com.quaroza.chart.renderer.BarChartRenderer;
import com.quaroza.chart.renderer.LineChartRenderer;
import com.quaroza.chart.renderer.highlightRenderer.FloatMarkerHighlightRenderer;
import com.quaroza.chart.renderer.highlightRenderer.IntIndexVerticalHighlightLineRenderer;
import com.quaroza.chart.renderer.labelrenderer.LeftYLabelRenderer;
import com.quaroza.chart.renderer.labelrenderer.RightYLabelRenderer;
import com.quaroza.chart.renderer.labelrenderer.XLabelRenderer;
import com.quaroza.chart.utils.RendererAlign;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.fundamental.ShortSelling;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.quote.model.FundamentalModel;
import com.quaroza.stock.ui.BaseLoaderFragment;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;
import com.quaroza.stock.utils.XLabelUtils;
import com.quaroza.stockdetail.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockShortSellingDetailFragment extends BaseLoaderFragment {
    private View layoutScroll;
    private ListView listView;
    private ViewFinder headerViewFinder;
    private Chart barChart;
    private HorizontalLegendView legendView;
    private ShortSellAdapter shortSellAdapter;
    /**
     * Parsed in onActivityCreated and passed to every load request, the header title logic, the
     * adapter and the explain button.
     */
    private StockDetail contract;

    /**
     * Returns only the scroll layout, setting its tag_expand_scroll tag to true on every call.
     */
    public List<View> getShareContentViews() {
        List<View> list = new ArrayList<>();
        layoutScroll.setTag(R.id.tag_expand_scroll, true);
        list.add(layoutScroll);
        return list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle argument = getArguments();
        // Expects the arguments bundle to carry the contract as a string under the key "contract".
        String strIB = argument.getString("contract");
        contract = StockDetail.fromString(strIB);

        // Must run after onCreateView has created headerViewFinder and after contract is parsed,
        // because both are read inside.
        initHeaderTitle();

        // The adapter keeps the same contract so that each row's third column can follow the US or
        // HK rule.
        shortSellAdapter = new ShortSellAdapter(getContext(), contract);
        listView.setAdapter(shortSellAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_short_selling_detail, container, false);

        layoutScroll = view.findViewById(R.id.layout_scroll);
        listView = (ListView) view.findViewById(R.id.list_short_selling);
        // Inflated with the ListView as parent but not attached, so it gets list layout params and
        // is added as a header that scrolls with the rows.
        View headerView = inflater.inflate(R.layout.fragment_stock_short_selling_detail_header, listView, false);
        headerViewFinder = new ViewFinder(headerView);
        barChart = (Chart) headerViewFinder.$(R.id.bar_chart);
        legendView = (HorizontalLegendView) headerViewFinder.$(R.id.chart_legend);
        listView.addHeaderView(headerView);

        // Shown in place of the list while it has no rows, with text saying short data is not
        // supported.
        listView.setEmptyView(view.findViewById(R.id.list_layout_empty_data));
        TextView noDataTips = (TextView) view.findViewById(R.id.list_data_no_text);
        noDataTips.setText(R.string.common_doesnt_support_the_short_data);
        view.findViewById(R.id.btn_explain_short_selling).setOnClickListener((View v) -> {

            // Passes the current contract and the fixed value 4 to the explain page.
            Navigations.startIndexExplainPage(getContext(), contract, 4);

        });

        return view;
    }


    private void initHeaderTitle() {
        TextView collectTime = (TextView) headerViewFinder.$(R.id.tv_collect_time);
        TextView currentShortSelling = (TextView) headerViewFinder.$(R.id.tv_current_short_selling);
        TextView dayCount = (TextView) headerViewFinder.$(R.id.tv_day_count);
        // Contracts that are neither US nor HK keep the titles from the layout, but all three
        // still get the color below.
        if (contract.isUs()) {
            collectTime.setText(R.string.common_collecting_date);
            currentShortSelling.setText(R.string.common_short_interest_shares);
            dayCount.setText(R.string.common_days_to_cover);
        } else if (contract.isHk()) {
            collectTime.setText(R.string.mobile_comm_common_date);
            currentShortSelling.setText(R.string.common_short_volumeshares);
            dayCount.setText(R.string.common_short_volume_ratio);
        }
        // Holds the theme's tertiary text color despite the variable name.
        int textColorSecondary = ResourceUtil.getColorFromTheme(getContext(), android.R.attr.textColorTertiary);
        collectTime.setTextColor(textColorSecondary);
        currentShortSelling.setTextColor(textColorSecondary);
        dayCount.setTextColor(textColorSecondary);
    }

    @Override
    protected void loadDataOnCreate() {
        super.loadDataOnCreate();
        // The request completes asynchronously; the loading state is ended by
        // onLoadShortSellingComplete when the broadcast arrives.
        onLoading();
        FundamentalModel.loadStockShortSelling(contract);
    }

    @Override
    protected void loadDataOnVisible() {
        super.loadDataOnVisible();
        onLoading();
        FundamentalModel.loadStockShortSelling(contract);
    }

    protected int getPosition() {
        // Compared with the int extra of STOCK_FUNDAMENTAL_TAB_REFRESH to decide whether a refresh
        // is meant for this tab.
        return 1;
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.STOCK_SHORT_SELLING, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onLoadShortSellingComplete(intent);
            }
        });
        // Refreshes sent for other tab indices are ignored, so only a refresh carrying 1 triggers
        // a reload.
        registerEvent(Event.STOCK_FUNDAMENTAL_TAB_REFRESH, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int currentItem = IntentUtil.getExtraInt(intent);
                if (currentItem == getPosition()) {
                    FundamentalModel.loadStockShortSelling(contract);
                    onLoading();
                }
            }
        });
    }

    /**
     * onLoadFinished is reached on every path, including failure, empty JSON and a null parse.
     * Rows are cleared only after a successful parse, so a failed reload keeps the rows already
     * shown.
     */
    private void onLoadShortSellingComplete(Intent intent) {
        boolean isSuccess = IntentUtil.isSuccess(intent);
        if (isSuccess) {
            String json = IntentUtil.extractMsg(intent);
            if (!TextUtils.isEmpty(json)) {
                ShortSelling shortSelling = ShortSelling.fromJson(json);
                if (shortSelling != null) {
                    shortSellAdapter.clear();
                    // An empty or missing item list leaves the adapter cleared, which brings up
                    // the empty view.
                    if (!CollectionUtil.isEmpty(shortSelling.getItems())) {
                        shortSellAdapter.addAll(shortSelling.getItems());
                        // Reversed after the items are handed to the adapter, so the chart gets
                        // the opposite order: items [A, B, C] become chart x-indices 0 = C, 1 = B,
                        // 2 = A.
                        Collections.reverse(shortSelling.getItems());
                    }
                    renderBarChart(contract, shortSelling.getItems());
                }
            }
        }
        onLoadFinished();
    }

    /**
     * Builds bars for short interest and a line for days to cover, both on the same x-index i, so
     * the two series line up point by point. Bars use the left axis and the line uses the right
     * axis.
     */
    private void renderBarChart(IBContract c, List<ShortSelling.Item> shortSellingList) {
        String textTitleBar = ResourceUtil.getString(R.string.common_short_interest_shares);
        String textTitleLine = ResourceUtil.getString(R.string.common_days_to_cover);

        int colorBar = ResourceUtil.getColor(R.color.bar_line_chart_stock_analysis_left);
        int colorLine = ResourceUtil.getColor(R.color.yellow_9122);

        List<String> nameXVal = new ArrayList<>();
        List<BarEntry> yVal = new ArrayList<>();
        // The list index is the x value; the label list built in the same pass gives each index
        // its date text.
        for (int i = 0; i < shortSellingList.size(); i++) {
            ShortSelling.Item shortSelling = shortSellingList.get(i);
            nameXVal.add(shortSelling.getSettlementShortDate());
            yVal.add(new BarEntry(i, (float) shortSelling.getShortInterest()));
        }
        // Adjusts the date labels in nameXVal before they are handed to the x-axis renderer.
        XLabelUtils.handleDateXLabel(nameXVal);

        BarChartRenderer barChartRenderer = new BarChartRenderer(new DataSet<>(yVal, colorBar));
        // Bars grow from zero, carry no value text and get no extra space before the first or
        // after the last bar.
        barChartRenderer.setStartAtZero(true);
        barChartRenderer.setDrawValue(false);
        barChartRenderer.setFirstLastBarPadding(0);

        XLabelRenderer xh = new XLabelRenderer(nameXVal);
        barChartRenderer.addLabelRenderer(xh);

        // Six left-axis labels, with large values shortened by a unit suffix.
        LeftYLabelRenderer yl = new LeftYLabelRenderer(6, (value) -> {
            return NumberUtil.doubleBigToStringWithUnit(value, false);
        });
        barChartRenderer.addLabelRenderer(yl);

        barChartRenderer.addHighlightRenderer(new IntIndexVerticalHighlightLineRenderer());
        // The three colors and shapes match the three marker lines in order: a plain date line,
        // then a rectangle in bar color, then a line in line color, the same forms used in the
        // legend.
        barChartRenderer.addHighlightRenderer(new FloatMarkerHighlightRenderer(new int[]{0, colorBar, colorLine}, new Shape[]{Shape.LINE, Shape.RECT, Shape.LINE}) {
            @Override
            public void refreshContent(Highlight touchPoint, IEntry touchPointValue, List<? super CharSequence> lines) {
                // The touched x value is cast back to a list index, which works because entries
                // were built with x equal to their index. An out-of-range index gives null and no
                // marker lines.
                ShortSelling.Item shortIBTick = CollectionUtil.getItemNullable(shortSellingList, (int) touchPointValue.getX());
                if (shortIBTick != null) {
                    // Dashes in the settlement date become slashes; a null date shows as an empty
                    // line.
                    lines.add(shortIBTick.getSettlementDate() != null ? shortIBTick.getSettlementDate().replaceAll("-", "/") : "");
                    lines.add(textTitleBar + ": " + shortIBTick.getShortInterestString());
                    lines.add(textTitleLine + ": " + NumberUtil.doubleToString(shortIBTick.getDaysToCover()));
                }
            }
        });

        // line
        List<Entry> yValLine = new ArrayList<>();
        // Reuses the same indices as the bar loop so each line point sits over its bar.
        for (int i = 0; i < shortSellingList.size(); i++) {
            yValLine.add(new Entry(i, shortSellingList.get(i).getDaysToCover()));
        }

        LineChartRenderer lineChartRenderer = new LineChartRenderer(new DataSet<>(yValLine, colorLine));
        // Six right-axis labels for days to cover, which is not shortened with a unit the way the
        // bar axis is.
        RightYLabelRenderer rightYLabelRenderer = new RightYLabelRenderer(6, (value) -> {
            return NumberUtil.doubleToString(value);
        });
        lineChartRenderer.addLabelRenderer(rightYLabelRenderer);

        // The bar renderer is the main renderer; the line renderer is layered on it, and
        // RendererAlign binds the two so they share alignment.
        barChart.setChartRenderer(barChartRenderer);
        barChart.addRenderer(lineChartRenderer);
        barChart.animateXYOnce();
        barChart.addConnector(new RendererAlign().bind(barChartRenderer, lineChartRenderer));

        // legend view
        legendView.resetLegendElement();
        legendView.addElement(new FormEle(Shape.RECT, colorBar));
        legendView.addElement(new LabelEle(textTitleBar));
        legendView.addElement(new FormEle(Shape.LINE, colorLine));
        legendView.addElement(new LabelEle(textTitleLine));
    }

    /**
     * Binds each item to a three-column row; the rows follow the order the items had when they
     * were added.
     */
    public static class ShortSellAdapter extends MyArrayAdapter<ShortSelling.Item> {

        private IBContract contract;

        ShortSellAdapter(Context context, IBContract contract) {
            // The resource id 0 is never used for inflation, because getView inflates its own row
            // layout.
            super(context, 0);
            this.contract = contract;
        }

        @Override
        public ShortSelling.Item getItem(int position) {
            // Returns null for an out-of-range position instead of throwing.
            return CollectionUtil.getItemNullable(mObjects, position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the TextViews stored in its tag, so views are looked up only
            // once per inflated row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_fundatmental_short_selling, parent, false);
                viewHolder.collectTime = (TextView) convertView.findViewById(R.id.tv_collect_time);
                viewHolder.currentShortSelling = (TextView) convertView.findViewById(R.id.tv_current_short_selling);
                viewHolder.dayCount = (TextView) convertView.findViewById(R.id.tv_day_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ShortSelling.Item item = getItem(position);

            // Text size is reset on every bind, including for recycled rows.
            int dimenId = R.dimen.text_size_secondary;
            ViewUtil.setTextSize(viewHolder.collectTime, dimenId);
            ViewUtil.setTextSize(viewHolder.currentShortSelling, dimenId);
            ViewUtil.setTextSize(viewHolder.dayCount, dimenId);

            viewHolder.collectTime.setText(item.getSettlementDate() != null ? item.getSettlementDate().replace("-", "/") : "");
            // Short interest is shown as a formatted integer, while the chart marker uses the
            // item's own string form.
            viewHolder.currentShortSelling.setText(NumberUtil.formatInteger(item.getShortInterest(), true));
            // Matches the header: US rows show days to cover and HK rows show the percent-of-float
            // value in the third column.
            if (contract.isUs()) {
                viewHolder.dayCount.setText(NumberUtil.formatPrice(item.getDaysToCover()));
            } else if (contract.isHk()) {
                viewHolder.dayCount.setText(NumberUtil.doubleToString(item.getPercentOfFloat()));
            }
            return convertView;
        }

        class ViewHolder {
            TextView collectTime;
            TextView currentShortSelling;
            TextView dayCount;
        }
    }
}
