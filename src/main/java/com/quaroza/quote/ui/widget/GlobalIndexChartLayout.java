/*
 * Wraps a GlobalIndexChart with four axis date labels and a banner that shows the held point's
 * date, forecast, actual value and the actual mean. setData fills the labels, hands the data to
 * the chart and registers this view as its hold listener. onHold then fills or clears the banner
 * as the user holds or releases the chart.
 */
package com.quaroza.quote.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

import com.quaroza.kernel.data.quote.MarketUSIndex;
import com.quaroza.quote.R;

/**
 * 要保存的内容如下：
 * 1、 左边的日期；
 * 2、 右侧页面高亮显示的日期、fcst和act；
 * 3、 整体板块的平均线（actual的平均）。
 */
public class GlobalIndexChartLayout extends FrameLayout implements GlobalIndexChart.OnHoldListener {
    /**
     * Kept so that onHold can map chart x indexes back to items.
     */
    MarketUSIndex marketUSIndex;

    TextView dateTv1;
    TextView dateTv2;
    TextView dateTv3;
    TextView dateTv4;
    TextView dateBannerTv;
    TextView dateForecastTv;
    TextView dateActualTv;
    TextView dateActualMeanTv;
    GlobalIndexChart lineChart;

    public GlobalIndexChartLayout(Context context) {
        this(context, null);
    }

    public GlobalIndexChartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalIndexChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout directly under this view.
        LayoutInflater.from(context).inflate(R.layout.layout_global_index_chart, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child lookups happen here, so these fields stay null until inflation finishes.
        dateTv1 = (TextView) findViewById(R.id.date_tv1);
        dateTv2 = (TextView) findViewById(R.id.date_tv2);
        dateTv3 = (TextView) findViewById(R.id.date_tv3);
        dateTv4 = (TextView) findViewById(R.id.date_tv4);
        dateBannerTv = (TextView) findViewById(R.id.banner_date_tv);
        dateForecastTv = (TextView) findViewById(R.id.banner_forecast_tv);
        dateActualTv = (TextView) findViewById(R.id.banner_actual_tv);
        dateActualMeanTv = (TextView) findViewById(R.id.banner_actual_mean_tv);
        lineChart = (GlobalIndexChart) findViewById(R.id.line_chart);
    }

    public void setData(MarketUSIndex marketUSIndex) {
        this.marketUSIndex = marketUSIndex;
        // Only exactly 24 items are drawn; any other input is stored but leaves the labels and the
        // chart untouched.
        if(marketUSIndex != null && marketUSIndex.getItems() != null && marketUSIndex.getItems().length == 24 ) {
            // Item 23 is plotted at the chart's left end and item 0 at its right end, with 15 and
            // 8 between; each label takes the date's first seven characters.
            dateTv1.setText(marketUSIndex.getItems()[23].getDate().substring(0,7));
            dateTv2.setText(marketUSIndex.getItems()[15].getDate().substring(0,7));
            dateTv3.setText(marketUSIndex.getItems()[8].getDate().substring(0,7));
            dateTv4.setText(marketUSIndex.getItems()[0].getDate().substring(0,7));
            lineChart.setGlobalIndexData(marketUSIndex);
            // The listener is registered only once valid data has been drawn.
            lineChart.setOnHoldListener(this);
        }
    }


    @Override
    public void onHold(boolean hold, int index, float mean) {
        // A release, or an index outside the items, blanks all four banner texts.
        if(!hold || marketUSIndex.getItems() == null || index < 0 || index >= marketUSIndex.getItems().length){
            dateBannerTv.setText("");
            dateForecastTv.setText("");
            dateActualTv.setText("");
            dateActualMeanTv.setText("");

        }else{
            // Reverses the chart's mapping: with 24 items, index 23 reads item 0 and index 0 reads
            // item 23.
            MarketUSIndex.Item item = marketUSIndex.getItems()[marketUSIndex.getItems().length - 1 - index];
            dateBannerTv.setText(ResourceUtil.getString(R.string.common_date_s, item.getDate()));
            float forecast = NumberUtil.parseFloatNaN(item.getForecast());
            dateForecastTv.setText(ResourceUtil.getString(R.string.common_fcst_s, NumberUtil.floatToStringWithUnit2(forecast, 2, 2)));
            float actual = NumberUtil.parseFloatNaN(item.getActual());
            dateActualTv.setText(ResourceUtil.getString(R.string.common_act_s, NumberUtil.floatToStringWithUnit2(actual, 2, 2)));

            // The mean comes from the chart rather than from the item, so it is the same for every
            // held point.
            dateActualMeanTv.setText(ResourceUtil.getString(R.string.common_actual_avg_s, NumberUtil.doubleBigToStringWithUnit(mean, 2, 2)));
        }
    }
}
