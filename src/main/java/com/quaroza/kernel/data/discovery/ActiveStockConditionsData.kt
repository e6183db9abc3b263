package com.quaroza.kernel.data.discovery

/**
 * 盈动个股标签条件数据模型
 */
data class ActiveStockConditionsData(val items: List<ActiveStockConditionItem>?)
