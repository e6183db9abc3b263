/*
 * Holds margin totals and currency from a reply, plus per-leg details; singleDetails defaults to
 * an empty list.
 */
package com.quaroza.kernel.data.quote

data class OptionStrategyMarginResponseData(
    /** 初始保证金总额 */
    val initMargin: Double?,
    /** 维持保证金总额 */
    val maintMargin: Double?,
    /** 隔夜保证金 */
    val overnightMargin: Double?,
    /** 计价币种 */
    val currency: String?,
    /** 单腿详情列表 */
    val singleDetails: List<OptionSingleDetail> = emptyList()
)
