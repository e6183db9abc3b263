/*
 * Holds a fund portfolio's return figures and metadata, and formats them for display. The return
 * rate is replaced by a fixed string while the portfolio is younger than about six months.
 */
package com.quaroza.kernel.data.fund

import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import com.quaroza.tigerkernel.R

data class TigerVaultProduct(
        val returnValue: Double = Double.NaN,// 组合收益率
        val invest10kAvgReturn: Double = Double.NaN,// 组合投入 1 万元的平均收益
        val productId: Int = 0,
        val name: String? = null,
        val currency: String? = null,
        val code: String? = null,
        val navList: List<NavItem>? = null,
        var settlePeriod: Int = Int.MIN_VALUE, // 结算周期
        val launchDate: Long = 0L,  // 组合成立日毫秒
) {
    // 成立未满半年（182.5 天）
    fun isLessThan6M(): Boolean {
        // With the default launchDate of 0 the elapsed time is very large, so this returns false;
        // a launchDate in the future gives a negative difference and counts as young.
        return System.currentTimeMillis() - launchDate < 15768000000L
    }

    fun getReturnValueString(): String {
        return if (isLessThan6M()) {
            ResourceUtil.getString(R.string.common_22)
        } else {
            NumberUtil.doubleToSignPercentageString(returnValue, 4)
        }
    }

    fun get10kAvgReturnString() : String {
        return NumberUtil.formatPriceWithSign(invest10kAvgReturn, 4)
    }
}
