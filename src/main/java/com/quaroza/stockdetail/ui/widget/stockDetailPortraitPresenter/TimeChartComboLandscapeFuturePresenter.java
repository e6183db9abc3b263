/*
 * Sets up the TYPE_FUTURE landscape layout with sixteen fixed period buttons and no "more" popup.
 * Because of the type, updatePeriods skips the popup setup and never reads getBtnMoreId, and
 * morePeriods is left unfilled.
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

public class TimeChartComboLandscapeFuturePresenter extends AbTimeChartComboLandscapePresenter {


    public TimeChartComboLandscapeFuturePresenter(TimeCandleChartCombo chartCombo,ViewGroup btnView) {
        super(chartCombo,btnView);
    }

    @Override
    public void initPeriodMap(OneOneMap<Integer, ChartPeriod> switchBtnPeriodMap, boolean isIndex) {
        List<ChartPeriod> periods = EditPeriodHelper.getLandFutStockPeriods();
        switchBtnPeriodMap.clear();

        // Mapping needs at least 16 periods, and only the first 16 are used. With fewer, the map
        // stays empty after clear.
        if (periods.size() > 15) {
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
        }
    }

    @Override
    public boolean restoreMinuteK(final Context ctx, final ChartPeriod currentPeriod) {
        // There is no popup to replay, so no restore is done and false is always returned.
        return false;
    }

    @Override
    public int getPresenterType() {
        return TYPE_FUTURE;
    }

    @Override
    public int getBtnMoreId() {
        // Never used as a view id, because updatePeriods looks up the more button only for the
        // stock types.
        return -1;
    }
}
