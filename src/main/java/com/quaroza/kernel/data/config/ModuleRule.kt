package com.quaroza.kernel.data.config

/**
 * One configurable module (a field, a shortcut, a page section): whether it shows, may be removed
 * or sorted by the user, its sub-modules and extra per-module data.
 */
class ModuleRule {
    var moduleName: String? = null
    var visible: Boolean = true
    var removable: Boolean = true
    var sortable: Boolean = true
    var subModuleRules: List<ModuleRule>? = null
    var addition: List<Addition>? = null

    /**
     * A value kept with the module under a key.
     */
    class Addition {
        var configItemDataKey: String? = null
        var data: String? = null
    }
}
