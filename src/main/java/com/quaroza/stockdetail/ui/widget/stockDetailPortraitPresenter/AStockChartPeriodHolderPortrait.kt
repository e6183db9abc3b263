package com.quaroza.stockdetail.ui.widget.stockDetailPortraitPresenter

import com.quaroza.kernel.utils.ContractTrackUtils
import com.quaroza.quotechart.AbsChartPeriodHolderPortrait
import com.quaroza.quotechart.TimeCandleChartCombo
import com.quaroza.stockdetail.ui.widget.ChartPeriodSwitchBar

/**
 * Portrait period bar for Shanghai and Shenzhen stocks: the common periods, without the pre/post
 * market and overnight choices of US stocks (A-shares have no extended hours).
 */
class AStockChartPeriodHolderPortrait(chartCombo: TimeCandleChartCombo, switchBar: ChartPeriodSwitchBar) :
    AbsChartPeriodHolderPortrait(chartCombo, switchBar) {

    override fun getHolderType(): Int {
        return 0
    }

    override fun btnMoreOnclick() {
        super.btnMoreOnclick()
        ContractTrackUtils.onActionClick("标的详情页", "图表时间维度More", chartCombo.contract)
    }
}
