package com.quaroza.kernel.data.trade

/**
 * Only symbol_quantity has no default; every other setting may be absent.
 */
data class FCNConfig constructor(
    // 标的数量
    val symbol_quantity: Int,

    val solve_for: StringList? = null,

    // 产品的期限
    val tenor: ValueRange? = null,

    // 年化票息率
    val coupon_percentage: ValueRange? = null,

    // 行权价
    val strike_percentage: ValueRange? = null,

    // 敲出价
    val knock_out_percentage: ValueRange? = null,

    // 敲出类型
    val knock_out_type: KnockOutType? = null,

    // 观察频率
    val observation_frequency: ObservationFrequency? = null,

    // 币种
    val currency: StringList? = null,

    // 生效日期偏移
    val effective_date_offset: EffectiveDateOffset? = null,

    // 可询价时间
    val available_quotation_time: AvailableQuotationTime? = null,

    // 版本号
    val version: String = ""
)
