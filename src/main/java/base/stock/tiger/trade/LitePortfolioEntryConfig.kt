/*
 * Stores the names of the LitePortfolioPageModule scene's top-level rules in TradePrefs, in rule
 * order. A null name is kept as an empty string, and sub-rules are ignored.
 */
package base.stock.tiger.trade

import com.quaroza.common.IModuleRuleSolver
import com.quaroza.kernel.data.config.ModuleRuleListItem

internal object LitePortfolioEntryConfig : IModuleRuleSolver {
    override fun getScene(): String {
        return "LitePortfolioPageModule"
    }

    override fun handleData(moduleRules: ModuleRuleListItem) {
        val list = moduleRules.moduleRules.let {
            ArrayList<String>().apply{
                for (item in it) {
                    add(item.moduleName?: "")
                }
            }
        }
        TradePrefs.setLitePortfolioEntryBff(list)
    }
}
