/*
 * Sets up the portrait chart period buttons for crypto. Six buttons map to one-, five-, fifteen-
 * and thirty-minute, daily and weekly periods, and button 7, the remaining spacers, the minute-K
 * button and the settings layout are hidden. The shared button-to-period map is rebuilt, and each
 * mapped button is labelled with its period's text and given one click listener that moves the
 * selection and switches the chart period. When the combo's current period is not mapped,
 * selection falls back to button 1 and the one-minute chart.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import base.stock.data.ChartPeriod
import base.stock.data.OneOneMap
import base.stock.tools.ResourceUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.padding
import base.stock.tools.view.ViewUtil

import com.quaroza.quotechart.AbsChartPeriodHolderPortrait
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stock.utils.UIUtils
import com.quaroza.stockdetail.R

class CryptoChartPeriodHolderPortrait(chartCombo: TimeCandleChartCombo, btnsView: ViewGroup) :
    AbsChartPeriodHolderPortrait(chartCombo, btnsView) {

    /**
     * Returns 0 as the holder type, distinct from the 4 and 1 returned by the bond and futures
     * holders.
     */
    override fun getHolderType(): Int {
        return 0
    }

    override fun updatePeriods(switchBtnPeriodMap: OneOneMap<Int, ChartPeriod>) {
        // Clearing first keeps mappings from an earlier holder from lingering in the shared map.
        switchBtnPeriodMap.clear()
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_1, ChartPeriod.oneMinute)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_2, ChartPeriod.fiveMinutes)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_3, ChartPeriod.fifteenMinutes)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_4, ChartPeriod.thirtyMinutes)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_5, ChartPeriod.dayK)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_6, ChartPeriod.weekK)
        ViewUtil.hideViews(
            btnsView.findViewById(R.id.btn_chart_portrait_6_space),
            btnsView.findViewById(R.id.btn_chart_portrait_7),
            btnsView.findViewById(R.id.btn_chart_portrait_7_space),
            btnsView.findViewById(R.id.btn_chart_portrait_minute_k),
            btnsView.findViewById(R.id.layout_chart_setting)
        )
        // The listener looks up the period by the clicked view's id, so it is only valid for
        // buttons registered in the map.
        val periodClickListener = View.OnClickListener { v ->
            val currentPeriodBtn = chartCombo.currentPeriodBtn
            // A repeat click on the selected button is ignored unless the chart holds no data, in
            // which case it reloads the same period.
            if (currentPeriodBtn != null && v.id == currentPeriodBtn.id) {
                if (!chartCombo.isEmpty) {
                    return@OnClickListener
                }
            }
            if (currentPeriodBtn != null) {
                UIUtils.setTextViewSelected(currentPeriodBtn, false)
            }
            chartCombo.setCurrentPeriodBtn(v as TextView)
            UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, true)
            val period = switchBtnPeriodMap.getVal(v.id)
            chartCombo.switchPeriod(period)
        }
        val iterator = switchBtnPeriodMap.keysIterator
        while (iterator.hasNext()) {
            val id = iterator.next()
            val topPeriod = btnsView.findViewById<TextView>(id)
            val period: ChartPeriod = switchBtnPeriodMap.getVal(id)
            // Unlike the bond holder, every label here comes straight from the period's text.
            topPeriod.setText(period.text)
            topPeriod.setOnClickListener(periodClickListener)
        }
        val btn = btnsView.findViewById<TextView>(R.id.btn_chart_portrait_1)
        btn.background = ResourceUtil.getDrawable(btnsView.getContext(), R.drawable.selector_text_chart_period)
        btn.padding(left = DensityUtil.dp2px(3f), right = DensityUtil.dp2px(2f))
        // Null means no mapped button holds the combo's current period, for example monthK left
        // over from the bond layout, so button 1 is selected and oneMinute is loaded.
        val period = switchBtnPeriodMap.getKeyByValue(chartCombo.dataProvider?.currentPeriod)
        if (period == null) {
            UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, false)
            chartCombo.setCurrentPeriodBtn(btn)
            UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, true)
            val p = switchBtnPeriodMap.getVal(btn.id)
            chartCombo.switchPeriod(p)
        }
    }
}
