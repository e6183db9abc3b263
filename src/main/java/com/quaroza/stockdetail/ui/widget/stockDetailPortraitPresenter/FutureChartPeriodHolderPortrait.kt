/*
 * Portrait period holder for futures that keeps the parent's button behaviour and adds tracking.
 * Opening the More menu, or picking one of its periods, reports an action for the chart's contract
 * after the parent handler has run.
 */
package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import android.view.ViewGroup

import base.stock.data.ChartPeriod

import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quotechart.AbsChartPeriodHolderPortrait
import com.quaroza.quotechart.TimeCandleChartCombo

/**
 * The nullable combo is asserted non-null with !!, so passing null throws before the parent
 * constructor runs.
 */
class FutureChartPeriodHolderPortrait(chartCombo: TimeCandleChartCombo?, btnsView: ViewGroup) :
    AbsChartPeriodHolderPortrait(chartCombo!!, btnsView) {

    override fun getHolderType(): Int {
        return 1
    }

    override fun btnMoreOnclick() {
        super.btnMoreOnclick()
        ContractTrackUtils.onActionClick(
            "\u6807\u7684\u8be6\u60c5\u9875",
            "\u56fe\u8868\u65f6\u95f4\u7ef4\u5ea6More",
            chartCombo.contract
        )
    }

    override fun btnMoreItemOnclick(period: ChartPeriod?) {
        super.btnMoreItemOnclick(period)
        // The chosen period's text is sent as modelName, or an empty string when the period is
        // null.
        ContractTrackUtils.onActionDropDownSelection(
            "\u6807\u7684\u8be6\u60c5\u9875",
            "\u56fe\u8868\u65f6\u95f4\u7ef4\u5ea6More\u5b50\u9009\u9879",
            chartCombo.contract,
            mutableMapOf<String, Any>("modelName" to period?.text.orEmpty())
        )
    }
}
