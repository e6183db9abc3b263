/*
 * Shows a landscape bar of chart period buttons and leaves the choice of periods to a presenter
 * picked by contract type. createPresenterByType must run before initOnResume, because it sets the
 * lateinit provider and the presenter that initOnResume dereferences. initOnResume rebuilds the
 * map from button id to period, shows only the mapped buttons, and then clicks the button for the
 * provider's current period.
 */
package com.quaroza.stockdetail.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import base.stock.data.ChartPeriod
import base.stock.data.OneOneMap
import base.stock.tools.view.ViewUtil

import com.quaroza.kernel.data.IBContract
import com.quaroza.quotechart.R
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.quotechart.TimeCandleChartComboProvider
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.AbTimeChartComboLandscapePresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.TimeChartComboLandscapeAStockPresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.TimeChartComboLandscapeFuturePresenter
import com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter.TimeChartComboLandscapeStockPresenter

class ChartPeriodSwitchBarLandscape @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * The map is keyed by button view id. getKeyByValue also gives the reverse lookup, from a
     * period to its id.
     */
    private var topPeriodsMap: OneOneMap<Int, ChartPeriod> = OneOneMap()

    private var landscapePresenter: AbTimeChartComboLandscapePresenter? = null

    private lateinit var chartCombo: TimeCandleChartCombo
    private lateinit var dataProvider: TimeCandleChartComboProvider
    private lateinit var contract: IBContract

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_chart_period_switch_bar_landscape, this, true)
    }

    /**
     * All children of the group are hidden first. Only buttons whose ids are keys in the map are
     * shown again, with the period's landscape text, so any button left out of the map stays gone.
     */
    private fun updateSwitchBtnVisible(switchPeriodBtnParent: ViewGroup) {
        for (i in 0 until switchPeriodBtnParent.childCount) {
            switchPeriodBtnParent.getChildAt(i).visibility = View.GONE
        }
        for (key in topPeriodsMap.keysIterator) {
            val btn = this.findViewById<TextView>(key)
            btn.text = topPeriodsMap.getVal(key).textLandscape
            ViewUtil.setTextViewDrawable(btn, 0, 2)
            btn.visibility = View.VISIBLE
        }
        updatePeriods()
    }

    fun initOnResume() {
        // A fresh map on each call keeps periods from an earlier presenter from lingering. The
        // presenter fills it and also receives isIndex.
        topPeriodsMap = OneOneMap()
        landscapePresenter!!.initPeriodMap(topPeriodsMap, dataProvider.ibContract.isIndex)

        val switchPeriodBtnParent: ViewGroup = this.findViewById<View>(R.id.btn_chart_periods) as ViewGroup
        updateSwitchBtnVisible(switchPeriodBtnParent)
        updatePeriods()

        // The click comes last, so the buttons are already mapped and visible when it runs.
        performPeriodBtnClickByPeriod(dataProvider.currentPeriod)
    }

    private fun performPeriodBtnClickByPeriod(currentPeriod: ChartPeriod) {
        // For a custom period, restoreMinuteK gets the first chance, and when it returns true no
        // button is clicked. Otherwise a period with no mapped button leads to no click.
        if (ChartPeriod.isCustomPeriod(currentPeriod)
                && landscapePresenter!!.restoreMinuteK(context, currentPeriod)) {
            return
        }
        val id = topPeriodsMap.getKeyByValue(currentPeriod)
        if (id != null) {
            val btn: View? = this.findViewById(id)
            btn?.performClick()
        }
    }

    private fun updatePeriods() {
        landscapePresenter!!.updatePeriods(topPeriodsMap)
    }

    fun createPresenterByType(chartCombo: TimeCandleChartCombo,
                              dataProvider: TimeCandleChartComboProvider) {
        this.chartCombo = chartCombo
        this.dataProvider = dataProvider
        contract = dataProvider.ibContract

        // Futures are checked first, so a contract flagged both as a future and as Shanghai or
        // Shenzhen gets the futures presenter. A presenter of the matching type is kept, so the
        // new chartCombo reaches the presenter only when a new one is built.
        if (contract.isFuture) {
            if (landscapePresenter !is TimeChartComboLandscapeFuturePresenter) {
                landscapePresenter = TimeChartComboLandscapeFuturePresenter(chartCombo, this)
            }
        } else if (contract.isSh || contract.isSz) {
            // Shanghai and Shenzhen contracts use the A-share presenter
            if (landscapePresenter !is TimeChartComboLandscapeAStockPresenter) {
                landscapePresenter = TimeChartComboLandscapeAStockPresenter(chartCombo, this)
            }
        } else if (landscapePresenter !is TimeChartComboLandscapeStockPresenter) {
            landscapePresenter = TimeChartComboLandscapeStockPresenter(chartCombo, this)
        }
    }
}
