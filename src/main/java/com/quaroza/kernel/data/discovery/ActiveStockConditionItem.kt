package com.quaroza.kernel.data.discovery

/**
 * 标签选项
 */
data class ActiveStockConditionItem(val name: String?, // 展示条件
    val type: String?)
