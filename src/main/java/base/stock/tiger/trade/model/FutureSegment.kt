/*
 * Two-valued enum telling the futures segment from the securities segment, where each constant's
 * value string equals its name. It offers a flip to the other segment and looks up localized
 * labels through ResourceUtil. Every when expression covers both constants, so adding a constant
 * will not compile until each lookup handles it.
 */
package base.stock.tiger.trade.model

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil

/**
 * 现货、期货 交易账户的账户分类
 */
enum class FutureSegment(val value: String) {
    FUT("FUT"),
    SEC("SEC");

    companion object {
        fun toAnother(segment: FutureSegment): FutureSegment {
            return when (segment) {
                FUT -> SEC
                SEC -> FUT
            }
        }
    }

    val accountName: String
        get() = when (this) {
            FUT -> ResourceUtil.getString(R.string.common_future_segment)
            SEC -> ResourceUtil.getString(R.string.common_security_account)
        }

    /**
     * isPaper picks the demo label, otherwise the prime label; for example, SEC with isPaper true
     * gives common_demo_securities_segment.
     */
    fun getAccountNameWithStd(isPaper: Boolean): String = when (this) {
        FUT -> if (isPaper) ResourceUtil.getString(R.string.common_demo_futures_segment) else ResourceUtil.getString(R.string.common_prime_futures_segment)
        SEC -> if (isPaper) ResourceUtil.getString(R.string.common_demo_securities_segment) else ResourceUtil.getString(R.string.common_prime_securities_segment)
    }

    fun getName(): String = when (this) {
        FUT -> ResourceUtil.getString(R.string.common_futures)
        SEC -> ResourceUtil.getString(R.string.common_securities)
    }
}
