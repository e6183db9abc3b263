/*
 * Groups auto-invest voucher usage into effective, expired and used buckets and sums their counts.
 */
package base.stock.tiger.trade.data.omnibus

data class AutoInvestCouponsUsageResponse(
        var Effective: AutoInvestCouponsUsage? = null,
        var Expired: AutoInvestCouponsUsage? = null,
        var Used: AutoInvestCouponsUsage? = null
) {
    // Read as effective / expired / used; the fields keep the server's capitalised keys.
    val effective: AutoInvestCouponsUsage? @JvmName("effectiveBucket") get() = Effective
    val expired: AutoInvestCouponsUsage? @JvmName("expiredBucket") get() = Expired
    val used: AutoInvestCouponsUsage? @JvmName("usedBucket") get() = Used

    /**
     * A missing bucket adds 0, so Effective 2, Expired null and Used 1 give 3.
     */
    val count : Int
    get() = (Effective?.count?:0) + (Expired?.count?:0) + (Used?.count?:0)
}
