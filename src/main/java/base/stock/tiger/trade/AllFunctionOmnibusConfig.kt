/*
 * Turns the module rules of the AllFunction_OMNIBUS scene into Module entries and stores the list
 * in TradePrefs. Each entry pairs a rule's name with the names of its sub-rules.
 */
package base.stock.tiger.trade

import base.stock.tools.data.CollectionUtil

import com.quaroza.common.IModuleRuleSolver
import com.quaroza.kernel.data.config.Module
import com.quaroza.kernel.data.config.ModuleRuleListItem

internal object AllFunctionOmnibusConfig : IModuleRuleSolver {
    override fun getScene(): String {
        return "AllFunction_OMNIBUS"
    }

    override fun handleData(moduleRules: ModuleRuleListItem) {
        val list = moduleRules.moduleRules.let {
            ArrayList<Module>().apply{
                for (item in it) {
                    // Rules without sub-rules are skipped, so the stored list can be shorter than
                    // the input. Null names become empty strings.
                    if(!CollectionUtil.isEmpty(item.subModuleRules)) {
                        add(Module(item.moduleName?: "", ArrayList<String>().apply {
                            addAll(item.subModuleRules!!.map { it -> it.moduleName.orEmpty() })
                        }))
                    }
                }
            }
        }

        TradePrefs.setAllFunctionBsBff(list)
    }
}
