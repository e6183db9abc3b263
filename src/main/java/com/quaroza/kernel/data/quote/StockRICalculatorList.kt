package com.quaroza.kernel.data.quote

//查询定投金额配置和定投周期返回
data class StockRICalculatorList(
    val tradeCurrency: String = "",
    val minAmount: Double = 0.0,
    val maxAmount: Double = 0.0,
    val defaultAmount: Double = 0.0,
    var items: MutableList<StockRICalculatorDataItem>?
)
