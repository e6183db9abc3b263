package com.elmerio.optionCalculation

/**
 * Input of the option price calculation. Dates are {year, month (1-12), day}; type is -1 for a
 * put and 1 for a call.
 */
data class PriceAmericanBawParam(
    val isIndexOption: Boolean,       //是否指数期权
    val type: Int,                    //期权类型
    val underlying: Double,           //标的价格
    val strike: Double,               //行权价格
    val riskFreeRate: Double,         //无风险利率
    val dividendYield: Double,        //股息率
    val volatility: Double,           //波动率
    val settlementDateArray: IntArray,//估价日期
    val expiryDateArray: IntArray,    //到期日
)
