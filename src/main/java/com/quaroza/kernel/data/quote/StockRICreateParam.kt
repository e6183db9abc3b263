package com.quaroza.kernel.data.quote

//创建定投的时候使用
data class StockRICreateParam(
    var secType: String = "STK",
    var symbol: String = "",
    var amount: Double = 0.0, //投入金额
    var period: String = "",
    var periodValue: Int? = null,
    var financingSwitch: Boolean? = false,
    var currency: String = "", //基准币种
    var tradeCurrency: String? = "", //交易币种
    var paymentMethod: String = "",
    var bankCardId: String? = "",
    var rebates: MutableList<StockRIRebate>? = null,
)
