/*
 * Sets up the TYPE_STOCK landscape layout. It has seventeen fixed period buttons chosen for the
 * chart's current contract, a more button mapped to ChartPeriod.ALL, and a popup list of time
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

public class TimeChartComboLandscapeStockPresenter extends AbTimeChartComboLandscapePresenter {


    public TimeChartComboLandscapeStockPresenter(TimeCandleChartCombo chartCombo,ViewGroup btnView) {
        super(chartCombo,btnView);
    }

    @Override
    public void initPeriodMap(OneOneMap<Integer, ChartPeriod> switchBtnPeriodMap, boolean isIndex) {

        // The period list depends on the contract held by the chart's data provider, which must be
        // set before this call.
        List<ChartPeriod> periods = EditPeriodHelper.getLandStockPeriods(chartCombo.dataProvider.getIBContract());
        switchBtnPeriodMap.clear();

        // Mapping needs at least 15 periods but reads indexes 0 to 16. Sixteen entries give index
        // 16, the 17th button, which needs 17.
        if (periods.size() > 14) {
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
            switchBtnPeriodMap.put(R.id.btn_chart_period_13, periods.get(12));
            switchBtnPeriodMap.put(R.id.btn_chart_period_14, periods.get(13));
            switchBtnPeriodMap.put(R.id.btn_chart_period_15, periods.get(14));
            switchBtnPeriodMap.put(R.id.btn_chart_period_16, periods.get(15));
            switchBtnPeriodMap.put(R.id.btn_chart_period_17, periods.get(16));
            // The same id is returned by getBtnMoreId, so updatePeriods replaces this button's
            // period listener with the popup opener.
            switchBtnPeriodMap.put(R.id.btn_chart_period_more, ChartPeriod.ALL);
        }

        morePeriods.clear();
        // Must be filled before updatePeriods, which copies it into the popup adapter.
        morePeriods.addAll(EditPeriodHelper.getTimePeriodList());
    }

    @Override
    public boolean restoreMinuteK(final Context ctx, final ChartPeriod currentPeriod) {
        // Needs updatePeriods to have run, or btnMore and listMorePeriods are still null.
        btnMore.setText(currentPeriod.getText());
        for (int i = 0; i < morePeriods.size(); i++) {
            // A match by reference replays the popup selection, which selects btnMore and switches
            // the chart period.
            if (morePeriods.get(i) == currentPeriod) {
                listMorePeriods.performItemClick(null, i, 0L);
            }
        }
        // True only when the saved period is ChartPeriod.ALL.
        return currentPeriod == ChartPeriod.ALL;
    }

    @Override
    public int getPresenterType() {
        return TYPE_STOCK;
    }

    @Override
    public int getBtnMoreId() {
        return R.id.btn_chart_period_more;
    }
}
