/*
 * Configures the portrait chart period buttons for bonds. Five buttons are bound to intraday,
 * one-month, three-month, one-year and three-year periods, and the extra buttons, spacers,
 * minute-K button and settings layout are hidden. updatePeriods rebuilds the shared
 * button-to-period map, then labels each mapped button and gives all of them one click listener
 * that moves the selection and asks the chart combo to switch period. If the combo's current
 * period matches none of the five buttons, button 1 is selected and its period is loaded, so the
 * chart ends on a period this holder offers.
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

class BondChartPeriodHolderPortrait(chartCombo: TimeCandleChartCombo, btnsView: ViewGroup) :
    AbsChartPeriodHolderPortrait(chartCombo, btnsView) {

    /**
     * Returns 4 as this holder's type value, where the crypto and futures holders return 0 and 1.
     */
    override fun getHolderType(): Int {
        return 4
    }

    /**
     * The map is cleared before refilling, so entries put there by another holder cannot survive.
     * Button ids are the keys.
     */
    override fun updatePeriods(switchBtnPeriodMap: OneOneMap<Int, ChartPeriod>) {
        switchBtnPeriodMap.clear()
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_1, ChartPeriod.hourMinute)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_2, ChartPeriod.monthK)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_3, ChartPeriod.seasonK)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_4, ChartPeriod.ONE_YEAR)
        switchBtnPeriodMap.put(R.id.btn_chart_portrait_5, ChartPeriod.THREE_YEAR)
        // Button 5 stays visible for the three-year period, but its trailing spacer is hidden
        // along with everything after it.
        ViewUtil.hideViews(
            btnsView.findViewById(R.id.btn_chart_portrait_5_space),
            btnsView.findViewById(R.id.btn_chart_portrait_6),
            btnsView.findViewById(R.id.btn_chart_portrait_7),
            btnsView.findViewById(R.id.btn_chart_portrait_6_space),
            btnsView.findViewById(R.id.btn_chart_portrait_7_space),
            btnsView.findViewById(R.id.btn_chart_portrait_minute_k),
            btnsView.findViewById(R.id.layout_chart_setting)
        )
        // One listener serves every mapped button and finds the period from the clicked view's id,
        // so it only works for ids put in the map above.
        val topPeriodClickListener = View.OnClickListener { v ->
            val currentPeriodBtn = chartCombo.currentPeriodBtn
            // Clicking the button that is already selected does nothing while the chart has data.
            // When the chart is empty, the same click falls through and reloads that period.
            if (currentPeriodBtn != null && v.id == currentPeriodBtn.id) {
                if (!chartCombo.isEmpty) {
                    return@OnClickListener
                }
            }
            if (currentPeriodBtn != null) {
                UIUtils.setTextViewSelected(currentPeriodBtn, false)
            }
            // The cast holds because the listener is attached only to views fetched as TextView
            // below.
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
            // Monthly, quarterly and one-year periods get their labels from string resources. The
            // rest (intraday and three years) use the period's own text.
            when (period) {
                ChartPeriod.monthK -> {
                    topPeriod.setText(ResourceUtil.getString(R.string.mobile_comm_common_1month))
                }
                ChartPeriod.seasonK -> {
                    topPeriod.setText(ResourceUtil.getString(R.string.mobile_comm_common_3months))
                }
                ChartPeriod.ONE_YEAR -> {
                    topPeriod.setText(ResourceUtil.getString(R.string.mobile_comm_common_1year))
                }
                else -> {
                    topPeriod.setText(period.text)
                }
            }
            topPeriod.setOnClickListener(topPeriodClickListener)
        }
        // Button 1 gets its own selector background and uneven padding of 3dp left and 2dp right,
        // applied again on every rebuild.
        val btn = btnsView.findViewById<TextView>(R.id.btn_chart_portrait_1)
        btn.background = ResourceUtil.getDrawable(btnsView.getContext(), R.drawable.selector_text_chart_period)
        btn.padding(left = DensityUtil.dp2px(3f), right = DensityUtil.dp2px(2f))
        // The result is the button id mapped to the combo's current period, not a period. When no
        // button holds that period, for example a combo left on weekK by the crypto layout, it is
        // null and selection falls back to button 1 with hourMinute.
        val period = switchBtnPeriodMap.getKeyByValue(chartCombo.dataProvider?.currentPeriod)
        if (period == null) {
            // The old button is deselected first so that only one button shows as selected.
            UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, false)
            chartCombo.setCurrentPeriodBtn(btn)
            UIUtils.setTextViewSelected(chartCombo.currentPeriodBtn, true)
            val p = switchBtnPeriodMap.getVal(btn.id)
            chartCombo.switchPeriod(p)
        }
    }
}
