/*
 * Wraps a margin reply: status and msg alongside the optional computed data.
 */
package com.quaroza.kernel.data.quote

data class OptionStrategyMarginResponse(
    /** 响应状态 */
    val status: String?,
    /** 错误信息 */
    val msg: String?,
    /** 响应数据，保证金计算结果 */
    val data: OptionStrategyMarginResponseData?
)
