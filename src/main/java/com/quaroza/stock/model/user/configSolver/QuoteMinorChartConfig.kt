package com.quaroza.stock.model.user.configSolver

import com.quaroza.common.IModuleRuleSolver
import com.quaroza.kernel.data.config.ModuleRuleListItem
import com.quaroza.quotechart.ChartPrefs

/**
 * The synced choice of the intraday chart's sub-chart indicator (scene "QuoteMinorChart", one
 * rule "QuoteMinorChart-<index>" per indicator, the chosen one flagged): stored for
 * ChartPrefs.getMinHourIndexSubChart.
 */
object QuoteMinorChartConfig : IModuleRuleSolver {
    override fun getScene(): String = "QuoteMinorChart"

    override fun handleData(moduleRules: ModuleRuleListItem) {
        ChartPrefs.setMinHourIndexSubChart(moduleRules.moduleRules)
    }
}
