/*
 * Holds the inputs for an option combo strategy calculation: underlying prices, rate and dividend,
 * the option legs and optional stock leg, plus flags that choose which results (probabilities,
 * break-evens, Greeks, detail) get computed.
 */
package com.elmerio.optionCalculation

data class CalcOptionComboStrategyParam(
    val underlyingArray: DoubleArray, //标的价格列表
    val riskFreeRate: Double,         //无风险利率
    val dividendYield: Double,        //连续分红率
    val exerciseType: Int,            //期权行权方式
    var settlementArray: IntArray,    //每个组件是否平仓
    val optionContractArray: Array<StrategyOption>,//期权合约列表
    val stockContract: StrategyStock?,//标的合约
    var spread: Double = 0.0, //买卖价差
    var quantity: Int = 1,
    var needSetProbabilityParams: Boolean = false, //计算是否需要计算概率等数据
    var stockCurrentPrice: Double? = null,   //股票当前价
    var stockVolatility: Double? = null, //股票波动率
    var positionDays: Int? = null, //持仓天数
    var needSetBreakEvens: Boolean = true,
    var needGreeks: Boolean = true,  //是否计算希腊值
    var needDetail: Boolean = true,  //是否计算最大盈亏和盈亏平衡点
    var mlegAnalysis: Boolean = false, //持仓分析：未到期的腿按成本价计，不推算波动率
) {
    /**
     * Gives Java callers the setter name setIsNeedSetBreakEvens; both accessors go straight
     * through to needSetBreakEvens, so the two names always agree.
     */
    var isNeedSetBreakEvens: Boolean
        get() = needSetBreakEvens
        @JvmName("setIsNeedSetBreakEvens") set(value) {
            needSetBreakEvens = value
        }
}
