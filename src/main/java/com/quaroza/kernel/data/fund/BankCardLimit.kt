package com.quaroza.kernel.data.fund

/**
 *
 * 银行卡限额信息
 * <p>
 */
data class BankCardLimit(
    val amount: Double = 0.0,

    val minAmount: Double = 0.0,

    val maxAmount: Double = 0.0,

    val toTradeCurrencyRate: Double = 0.0,

    val currency: String? = ""

)
