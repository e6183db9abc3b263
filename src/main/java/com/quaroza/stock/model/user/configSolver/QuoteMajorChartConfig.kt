package com.quaroza.stock.model.user.configSolver

import com.quaroza.common.IModuleRuleSolver
import com.quaroza.kernel.data.config.ModuleRuleListItem
import com.quaroza.quotechart.ChartPrefs

/**
 * The synced choice of the intraday chart's main-chart indicator (scene "QuoteMajorChart", rules
 * "QuoteMajorChart-<index>"): stored for ChartPrefs.getMinHourIndexMainChart.
 */
object QuoteMajorChartConfig : IModuleRuleSolver {
    override fun getScene(): String = "QuoteMajorChart"

    override fun handleData(moduleRules: ModuleRuleListItem) {
        ChartPrefs.setMinHourIndexMainChart(moduleRules.moduleRules)
    }
}
