/*
 * Builds a lookup from scene name to module rule solver on first use of the object, filled from a
 * fixed list of five solvers.
 */
package com.quaroza.stock.sdk

import base.stock.tiger.trade.AllFunctionOmnibusConfig
import base.stock.tiger.trade.LitePortfolioEntryConfig
import base.stock.trade.ShortcutsAllFunctionsConfig
import com.quaroza.common.IModuleRuleSolver
import com.quaroza.stock.model.user.configSolver.QuoteMajorChartConfig
import com.quaroza.stock.model.user.configSolver.QuoteMinorChartConfig

object ModuleConfigSolvers {

    val configSolvers = HashMap<String, IModuleRuleSolver>()

    private val configSolversList = listOf<IModuleRuleSolver>(
        QuoteMinorChartConfig,
        QuoteMajorChartConfig,
        AllFunctionOmnibusConfig,
        LitePortfolioEntryConfig,
        ShortcutsAllFunctionsConfig
    )

    /**
     * Runs after configSolversList is set because Kotlin runs initializers in textual order;
     * solvers that share a scene overwrite earlier ones.
     */
    init {
        configSolversList.forEach {
            configSolvers[it.scene] = it
        }
    }

}
