package com.quaroza.kernel.data.config

/**
 * Null when the list is null or nothing matches; the first matching rule and item are used.
 */
fun List<ModuleRule>?.getConfigData(
    moduleName: String,
    configItemDataKey: String,
) = this?.find { moduleName == it.moduleName }?.addition?.find { configItemDataKey == it.configItemDataKey }?.data
