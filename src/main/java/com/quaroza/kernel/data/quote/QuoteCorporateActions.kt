package com.quaroza.kernel.data.quote

// 分红除权等信息
data class QuoteCorporateActions(
    val market: String,
    val symbol: String,
    val dividend: Dividend?,
    val earningsCalendar: EarningsCalendar?,
    var split: Split?
) {

    //分红金额
    data class Dividend(
        // 每 1股金额
        val amount: Double,
        // 进行分红动作的日期
        val payableDate: String,
        // 记录日
        val executeDate: String,
        val market: String,
        val symbol: String,
        // 现金币种（USD...）
        val currency: String
    )

    //股票拆分情况
    data class Split(
        // 老股份数
        val forFactor: Double,
        // 新股份数
        val toFactor: Double,
        // 除权日
        val executeDate: String
    )

    //财报信息
    data class EarningsCalendar(
        val time: String,
        // 每股预期盈利
        val expectedEps: Double,
        // 发布日期
        val reportDate: String,
        // 默认提醒时间
        val defaultRemindTime: Long
    )

}
