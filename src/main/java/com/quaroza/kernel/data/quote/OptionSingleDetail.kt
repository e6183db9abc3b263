package com.quaroza.kernel.data.quote

/**
 * One leg of a strategy margin result. Strike and quantity are strings; margins are nullable
 * doubles.
 */
data class OptionSingleDetail(
    /** 标的代码 */
    val symbol: String?,
    /** 单个期权单腿行权价 */
    val strike: String?,
    /** 单腿证券类型，默认为 OPT */
    val secType: String? = "OPT",
    /** 单腿到期日 */
    val expire: String?,
    /** 单腿期权的合约方向 */
    val right: String?,
    /** 单腿期权的合约数量 */
    val quantity: String?,
    /** 单腿计价币种 */
    val currency: String?,
    /** 单腿初始保证金 */
    val initMargin: Double?,
    /** 单腿维持保证金 */
    val maintMargin: Double?,
    /** 单腿隔夜保证金 */
    val overnightMargin: Double?,
)
