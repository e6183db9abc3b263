package com.quaroza.kernel.data.config

/**
 * A function module of the account options page and the sub-modules (functions) it offers.
 */
data class Module(val moduleName: String, val subModules: List<String>) {

    fun showSubModule(subModule: String?): Boolean = subModule != null && subModules.contains(subModule)

    /**
     * Tells whether the current account offers a module's function.
     */
    interface IModuleHelper {
        fun isSupported(moduleName: String?, subModule: String?): Boolean
    }
}
