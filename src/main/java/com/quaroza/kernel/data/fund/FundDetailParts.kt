package com.quaroza.kernel.data.fund

/** Fee rates of a fund: subscription, redemption and (NaN = none) regular-investment rates. */
data class Commission(
    val purchaseFeeRate: Double = Double.NaN,
    val redemptionFeeRate: Double = Double.NaN,
    val rspFeeRate: Double = Double.NaN,
    val managementFeeRate: Double = Double.NaN,
    val custodianFeeRate: Double = Double.NaN,
)

/** Extra texts of a fund page; [topMsg] is shown as a banner at the top. */
data class Supplementary(
    val topMsg: String? = null,
    val topMsgLink: String? = null,
)

/** A fund's ratings (Morningstar stars, overall and by period). */
data class Ratings(
    val overall: Int = 0,
    val year3: Int = 0,
    val year5: Int = 0,
    val year10: Int = 0,
    val ratingDate: Long = 0,
)

/** Morningstar style box of a fund (e.g. equity "Large Value"): its position in the 3x3 box. */
data class StyleBoxes(
    val equityStyle: Int? = null,
    val bondStyle: Int? = null,
    val description: String? = null,
    val updateTime: Long = 0,
)

/** Back-test parameters of the regular-investment calculator of a fund page. */
data class RspCalculator(
    val amount: Double = 0.0,
    val period: String? = null,
    val years: Int = 0,
    val totalInvested: Double = 0.0,
    val totalValue: Double = 0.0,
    val returnRate: Double = Double.NaN,
)

/** A fund's NAV on a day (ms), with the value of its category (peer group) that day (0 = none). */
data class HistoryValue(
    val date: Long = 0,
    val nav: Double = 0.0,
    val changeRate: Double = Double.NaN,
    val categoryValue: Double = 0.0,
)

/** Period returns of a fund (NaN = not available). */
data class Returns(
    val month1: Double = Double.NaN,
    val month3: Double = Double.NaN,
    val month6: Double = Double.NaN,
    val ytd: Double = Double.NaN,
    val year1: Double = Double.NaN,
    val year2: Double = Double.NaN,
    val year3: Double = Double.NaN,
    val year5: Double = Double.NaN,
)

/** Dividend policy of a fund: how often it pays, the last payment and its yield. */
data class DividendInfo(
    val frequency: String? = null,
    val lastDividendDate: Long = 0,
    val lastDividendAmount: Double = Double.NaN,
    val dividendYield: Double = Double.NaN,
    val currency: String? = null,
)

/** The highlights of a fund, as short texts. */
data class Highlights(
    val title: String? = null,
    val items: List<String>? = null,
)

/** A line of a fund's allocation (sector, region, asset class...): its name and share (0..1). */
data class PortfolioItem(
    val name: String = "",
    val value: Double = 0.0,
)

/** The subscription rules of a fund: when an order placed now trades / is valued / earns, and the minimums. */
data class TradeRuleBuy(
    val tradeDate: Long = 0,
    val valueDate: Long = 0,
    val interestDate: Long = 0,
    /** Minimum first subscription. */
    val firstMinAmount: Double = Double.NaN,
    /** Minimum further subscription. */
    val secondMinAmount: Double = Double.NaN,
)

/** The redemption rules of a fund: when a redemption placed now trades / is valued / is paid, and the minimums. */
data class TradeRuleSell(
    val tradeDate: Long = 0,
    val valueDate: Long = 0,
    val redemptionDate: Long = 0,
    val minRedemptionAmount: Double = Double.NaN,
    /** Minimum amount that must stay held after a partial redemption. */
    val minHoldingAmount: Double = Double.NaN,
)

/** The fee rate of a regular investment at an amount range. */
data class RspFeeRate(
    val minAmount: Double = 0.0,
    val maxAmount: Double = Double.NaN,
    val feeRate: Double = 0.0,
)

/** The NAV-change series of an index a fund is compared with. */
class IndiceNavChangeItem {
    var symbol: String? = null
    var name: String? = null
    var changeRate: Double = Double.NaN
    var quotes: List<NavChangeItem> = listOf()
}

/** A coupon used on a fund order: the amount it paid back (text), or its state while pending. */
data class CouponRebate(
    val id: Long? = null,
    val category: String? = null,
    val amount: String? = null,
    val rebateStatus: String? = null,
)

/** A filter of the fund order list: the field it filters ("side", "orderStatus") and its choices. */
data class FundFilterHeader(
    val field: String = "",
    val headers: List<FundFilterHeaderItem> = emptyList(),
)

/**
 * A choice of a fund order filter: the value sent ([code], "ALL" = any), its label, and for status
 * choices the sides they apply to.
 */
data class FundFilterHeaderItem(
    val code: String = "",
    val showValue: String = "",
    val sideCodes: List<String> = emptyList(),
)

/** How a fund-mall call failed: the response (if any) and the message to show. */
class ErrorInfo {
    var data: FundMallData<*>? = null
    var message: String? = null
}

/** A fund of the Tiger Vault (cash management) product. */
open class TigerVaultFunds {
    var symbol: String? = null
    var name: String? = null
    var currency: String? = null
    var sevenDayYield: Double = Double.NaN
    var ratio: Double = 0.0
}
