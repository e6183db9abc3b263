/*
 * Immutable data class holding one product's life-cycle detail: order and trade fields, coupon and
 * strike percentages, dates, and nested issuer, coupon, underlying, event, transaction and
 * confirmation records.
 */
package base.stock.tiger.trade.data

/**
 * Most fields are nullable; only five date Longs and underlyingInfos are non-null, so every
 * constructor call must supply them.
 */
data class FCNLifeCycleDetail (
    val productType: String?,

    val status: String?,

    val name: String?,

    val filledAmount: Double?,

    val couponPercentage: Double?,

    val issuerInfo: IssuerInfo?,

    val isin: String?,

    val tenor: Int?,

    val settlementWay: String?,

    val orderType: String?,

    val orderId: Long?,

    val paymentFrequency: String?,

    val strikePercentage: Double?,

    val finalValuationDate: Long?,

    val couponInfos: List<CouponInfo>?,

    val cumulativeReturn: Double?,

    val pnl: Double?,

    val currency: String?,

    val settlementInfo: String?,

    val tradeDate: Long,

    val issueDate: Long,

    val knockOutDate: Long,

    val finalPaymentDate: Long,

    val finalSettlementDate: Long,

    val events: List<HistoricalObservation>?,

    val underlyingInfos: List<UnderlyingInfo>,

    val transaction: Transaction?,

    val id: Long?,
    val confirmFile: ConfirmFile?
)
