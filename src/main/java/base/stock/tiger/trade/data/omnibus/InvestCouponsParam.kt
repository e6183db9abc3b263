/*
 * Holds the request parameters for investing with a coupon: the account, the position's size and
 * value, and how the funds are debited.
 */
package base.stock.tiger.trade.data.omnibus

/**
 * 代金券投资参数
 */
data class InvestCouponsParam(
    var investmentId: Long? = null,//用户账户id
    var lastBind: Boolean? = null,//投资类代金券剩余投资绑定期,true绑定
    var count: Int? = null,//账户持有总股数，期权为：张数
    var secType: String? = null,//Share,OPT
    var market: String? = null,//SPOT,US
    var symbol: String? = null,//腾讯 00700
    var currency: String? = null,
    var amount: Double? = null, //现价*持仓数量
    var debitMethod: String? = null //划扣方式。personal：绑定存管。tiger：券商自有资金
) {
    companion object {
        /**
         * These are the known debitMethod values; the field is a plain nullable String, so other
         * values are not rejected.
         */
        const val DEBIT_METHOD_PERSONAL = "personal"           // 绑定存管
        const val DEBIT_METHOD_TIGER = "tiger"                 // 券商自有资金
    }
}
