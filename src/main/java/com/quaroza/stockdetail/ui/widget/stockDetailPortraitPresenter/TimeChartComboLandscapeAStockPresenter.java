/*
 * Sets up the TYPE_ASTOCK landscape layout. It has twelve fixed period buttons from
 * EditPeriodHelper, a thirteenth button that serves as the "more" button, and a popup list of time
 * periods from getTimePeriodList.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter;

import android.content.Context;
import android.view.ViewGroup;

import base.stock.data.ChartPeriod;
import base.stock.data.OneOneMap;

import com.quaroza.quotechart.EditPeriodHelper;
import com.quaroza.quotechart.TimeCandleChartCombo;
import com.quaroza.stockdetail.R;

import java.util.List;

public class TimeChartComboLandscapeAStockPresenter extends AbTimeChartComboLandscapePresenter {


    public TimeChartComboLandscapeAStockPresenter(TimeCandleChartCombo chartCombo,ViewGroup btnView) {
        super(chartCombo,btnView);
    }

    @Override
    public void initPeriodMap(OneOneMap<Integer, ChartPeriod> switchBtnPeriodMap, boolean isIndex) {
        List<ChartPeriod> periods = EditPeriodHelper.getLandAStockPeriods();
        switchBtnPeriodMap.clear();

        // Buttons are mapped only when there are at least 12 periods, and only the first 12 are
        // used. With fewer, the map stays empty and no fixed button gets a listener.
        if (periods.size() > 11) {
            switchBtnPeriodMap.put(R.id.btn_chart_period_1, periods.get(0));
            switchBtnPeriodMap.put(R.id.btn_chart_period_2, periods.get(1));
            switchBtnPeriodMap.put(R.id.btn_chart_period_3, periods.get(2));
            switchBtnPeriodMap.put(R.id.btn_chart_period_4, periods.get(3));
            switchBtnPeriodMap.put(R.id.btn_chart_period_5, periods.get(4));
            switchBtnPeriodMap.put(R.id.btn_chart_period_6, periods.get(5));
            switchBtnPeriodMap.put(R.id.btn_chart_period_7, periods.get(6));
            switchBtnPeriodMap.put(R.id.btn_chart_period_8, periods.get(7));
            switchBtnPeriodMap.put(R.id.btn_chart_period_9, periods.get(8));
            switchBtnPeriodMap.put(R.id.btn_chart_period_10, periods.get(9));
            switchBtnPeriodMap.put(R.id.btn_chart_period_11, periods.get(10));
            switchBtnPeriodMap.put(R.id.btn_chart_period_12, periods.get(11));
            // This id is also getBtnMoreId, so updatePeriods later replaces its period listener
            // with the popup opener.
            switchBtnPeriodMap.put(R.id.btn_chart_period_13, ChartPeriod.ALL);
        }
        morePeriods.clear();
        morePeriods.addAll(EditPeriodHelper.getTimePeriodList());
    }

    @Override
    public boolean restoreMinuteK(final Context ctx, final ChartPeriod currentPeriod) {
        // btnMore exists only after updatePeriods has run. It takes the saved label even when the
        // period is not in the popup list.
        btnMore.setText(currentPeriod.getText());
        for (int i = 0; i < morePeriods.size(); i++) {
            // Compares by reference. A match replays the popup selection, which selects btnMore
            // and switches the chart.
            if (morePeriods.get(i) == currentPeriod) {
                listMorePeriods.performItemClick(null, i, 0L);
            }
        }
        // Returns true only for ChartPeriod.ALL.
        return currentPeriod == ChartPeriod.ALL;
    }

    @Override
    public int getPresenterType() {
        return TYPE_ASTOCK;
    }

    @Override
    public int getBtnMoreId() {
        return R.id.btn_chart_period_13;
    }
}
