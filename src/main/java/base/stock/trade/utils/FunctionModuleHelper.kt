/*
 * Decides whether a module's sub-module is available to the current account. isSupported first
 * calls ensureModules, which reloads the module list from prefs only when the account's uniqueId
 * changes. Both the module config must show the sub-module and the matching account-options lookup
 * must return non-empty options.
 */
package base.stock.trade.utils

import android.content.Context
import android.text.TextUtils

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.trade.ui.GlobalAccountOptionsActivity
import base.stock.trade.ui.OmnibusAccountOptionsActivity

import com.quaroza.kernel.data.config.Module

class FunctionModuleHelper(private val context: Context) : Module.IModuleHelper {

    /**
     * Stays null for virtual accounts, which makes isSupported return false.
     */
    private var modules: List<Module>? = null
    private var uniqueId: String? = null

    override fun isSupported(moduleName: String?, subModule: String?): Boolean {
        // Empty names return false before any module loading.
        if (moduleName.isNullOrEmpty() || subModule.isNullOrEmpty()) return false
        ensureModules()
        val module = modules?.firstOrNull { it.moduleName == moduleName }
        if (module?.showSubModule(subModule) == true) {
            if (TigerAccountModel.isUsingFdOrNd()) {
                val option = GlobalAccountOptionsActivity.options(context, moduleName, listOf(subModule))
                if (!option?.options.isNullOrEmpty()) return true
            } else {
                if (TigerAccountModel.isUsingVirtual()) return false
                val option = OmnibusAccountOptionsActivity.options(context, moduleName, listOf(subModule))
                if (!option?.options.isNullOrEmpty()) return true
            }
        }
        return false
    }

    private fun ensureModules() {
        val curUniqueId: String? = TigerAccountModel.getCurrentStatus().uniqueId
        // TextUtils.equals treats two nulls as equal, so a null id on the first call does not
        // load, and modules stays null.
        if (!TextUtils.equals(uniqueId, curUniqueId)) {
            uniqueId = curUniqueId
            modules = if (TigerAccountModel.isUsingFdOrNd()) {
                TradePrefs.getAllFunctionIbBff()
            } else if (TigerAccountModel.isUsingVirtual()) {
                null
            } else {
                TradePrefs.getAllFunctionBsBff()
            }
        }
    }
}
