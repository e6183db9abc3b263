package base.stock.trade

import base.stock.tiger.trade.TradePrefs

import com.quaroza.common.IModuleRuleSolver
import com.quaroza.kernel.data.config.ModuleRuleListItem

/**
 * The configured shortcut entries of the "all functions" page (ShortcutsView reads them back with
 * TradePrefs.getAllFunctionShortCut()); stored as delivered, in rule order.
 */
internal object ShortcutsAllFunctionsConfig : IModuleRuleSolver {
    override fun getScene(): String {
        return "ShortcutsAllFunctions"
    }

    override fun handleData(moduleRules: ModuleRuleListItem) {
        TradePrefs.setAllFunctionShortCut(moduleRules.moduleRules)
    }
}
