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

/**
 * A setting of a structured-note inquiry: its default and the range the user may pick from.
 * Built from one value, the range is that value alone.
 */
data class ValueRange(
    var default: Double = 0.0,
    var min: Double = default,
    var max: Double = default,
)

/**
 * A text setting of a structured-note inquiry: its default and the values the user may pick.
 */
data class StringList(
    var default: String = "",
    var values: List<String>? = null,
)

/**
 * The knock-out type of a structured note (a KnockOutTypeEnum value).
 */
data class KnockOutType(var default: String = "")

/**
 * How often a structured note's knock-out is observed, e.g. monthly.
 */
data class ObservationFrequency(var default: String = "")

/**
 * How many days after the trade a structured note takes effect.
 */
data class EffectiveDateOffset(var default: Int = 0)
