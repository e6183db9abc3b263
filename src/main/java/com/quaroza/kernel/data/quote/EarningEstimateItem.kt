/*
 * Declares one earnings estimate entry for a period: actual and expected values, their high-low
 * range and growth figures.
 */
package com.quaroza.kernel.data.quote

/**
 * estimate and yoyGrowth default to 0.0 when omitted; the other fields stay nullable.
 */
data class EarningEstimateItem(
    /**
     * 实际值
     */
    val actual: Double?,
    val analyst: Int?,
    /**
     * 财报日期
     */
    val date: Long?,
    /**
     * 预期值
     */
    val estimate: Double = 0.0,
    val forward: Double?,
    /**
     * 最高预期
     */
    val high: Double?,
    /**
     * 最低预期
     */
    val low: Double?,
    /**
     * 季度
     */
    val quarter: Int?,
    /**
     * 年份
     */
    val year: Int?,
    /**
     * 同比增率
     */
    val yoyGrowth: Double = 0.0,
    /**
     * 超预期增率
     */
    val surpriseGrowth: Double?,
    /**
     * 超预期多少
     */
    val surprise: Double?
)
