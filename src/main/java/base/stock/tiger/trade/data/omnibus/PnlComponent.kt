/*
 * Holds a profit-and-loss snapshot: totals, daily and per-security-type breakdowns, option and
 * warrant/CBBC lists, and a total detail. getPnlDetail picks one per-type row and, for warrants,
 * folds an IOPT row into the WAR row.
 */
package base.stock.tiger.trade.data.omnibus

import base.stock.data.contract.SecType

data class PnlComponent(
    val totalPnl: Double = 0.0,
    val realizedPnl: Double = 0.0,
    val unRealizedPnl: Double = 0.0,
    val dailyPnlList: List<DailyPnl>?,
    val secPnlDetailList: List<SecPnlDetail>?,
    val optionPnlList: List<OptionOrWarrantPnl>?,//期权合约
    val warAndCbbcPnlList: List<OptionOrWarrantPnl>?,//窝轮合约信息
    val totalPnlDetail: TotalPnlDetail?,
) {
    fun getPnlDetail(type: SecType): SecPnlDetail? {
        // The loop does not stop at a match, so with duplicate secType rows the last one wins; a
        // null list or no match gives null.
        var detailTarget: SecPnlDetail? = null
        secPnlDetailList?.forEach {
            if (it?.secType == type.value) {
                detailTarget = it
            }
        }
        // Warrants also include IOPT entries, merged into one detail
        if (type == SecType.WAR) {
            secPnlDetailList?.forEach {
                if (it?.secType == SecType.IOPT.value && detailTarget != null && it != null) {
                    val war = detailTarget
                    val iopt = it
                    // Returns at the first IOPT row, keeping the WAR secType and summing each
                    // field; e.g. WAR totalPnl 10 plus IOPT totalPnl 5 gives 15.
                    return SecPnlDetail(
                        war!!.secType,
                        war.totalPnl + iopt.totalPnl,
                        war.unRealizedPnl + iopt.unRealizedPnl,
                        war.netDividend + iopt.netDividend,
                        war.realizedPnl + iopt.realizedPnl,
                        war.marketValue + iopt.marketValue,
                        war.positionDays + iopt.positionDays,
                        war.transactions + iopt.transactions,
                        war.holdingQty + iopt.holdingQty,
                    )
                }
                // Without a WAR row, an IOPT row is used on its own.
                if (it?.secType == SecType.IOPT.value && detailTarget == null) {
                    detailTarget = it
                }
            }
        }
        return detailTarget
    }

}
