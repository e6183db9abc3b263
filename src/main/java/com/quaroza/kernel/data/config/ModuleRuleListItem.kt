package com.quaroza.kernel.data.config

/**
 * The module rules of one scene (e.g. a portfolio field setting or a function entry list), as the
 * config centre stores them (ConfigAll.moduleRuleList).
 */
data class ModuleRuleListItem(
    var moduleRules: List<ModuleRule> = emptyList(),
    var scene: String? = null,
    var managerTag: String? = null,
)

/**
 * Null when the list is null or nothing matches; the first matching rule and item are used.
 */
fun List<ModuleRule>?.getConfigData(
    moduleName: String,
    configItemDataKey: String,
) = this?.find { moduleName == it.moduleName }?.addition?.find { configItemDataKey == it.configItemDataKey }?.data
