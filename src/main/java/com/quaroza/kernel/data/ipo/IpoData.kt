/*
 * Generic Gson envelope for IPO responses, holding the payload, success flag, status, message and
 * timestamp. The companion converts margin and interest rates for display, scaling rates by
 * whether the current IPO account is omnibus. It also turns a failed call into a toast built from
 * the best error message it can find.
 */
package com.quaroza.kernel.data.ipo

import android.text.TextUtils

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.view.Toasts

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.quote.BaseQuoteTime
import com.quaroza.kernel.data.quote.ServerTimeUpdatable

import java.io.IOException

import retrofit2.HttpException

open class IpoData<T> : ServerTimeUpdatable {

    var data: T? = null

    @SerializedName("is_succ")
    var isSuccess: Boolean = false

    override var serverTime: Long = 0L

    // 接口返回的当前时间戳
    var timestamp: Long = 0L

    var status: String = ""

    var msg: String = ""

    /**
     * Passes the response timestamp, not serverTime, to BaseQuoteTime.
     */
    override fun onUpdate() {
        BaseQuoteTime.update(timestamp)
    }

    fun hasMessage(): Boolean {
        return !TextUtils.isEmpty(msg)
    }

    companion object {

        const val TO_BE_CONFIRM_TIME = 4102416000000L

        /** 融资杠杆 */
        @JvmStatic
        fun marginRateToLeverate(marginRate: Double): Double {
            // Leverage is 100 divided by the margin rate, then floored: 10 gives 10, and 30 gives
            // 3.33, which floors to 3. Zero maps straight to positive infinity.
            return if (marginRate == 0.0) {
                Double.POSITIVE_INFINITY
            } else {
                100.div(marginRate).run {
                    Math.floor(this)
                }
            }
        }

        /** omnibus 账户的息率需除以 100 */
        @JvmStatic
        fun interestRateCompat(rate: Double): Double {
            // Reads the account type on every call, so the same raw rate can come out differently
            // after the account changes. For example, an omnibus rate of 3.5 becomes 0.035, and
            // multiplying by 100 turns it back into 3.5 for the percent string.
            return if (KernelService.getTradeService().currentIpoAccountType().isOmnibus) {
                rate.div(100)
            } else {
                rate
            }
        }

        /** 兼容后的息率百分比字符串 */
        @JvmStatic
        fun interestRateCompatString(rate: Double): String {
            return NumberUtil.formatNumber(100.times(interestRateCompat(rate)), 3) + "%"
        }

        @JvmStatic
        @Throws(IOException::class)
        fun showResponseError(t: IpoData<*>?, u: Throwable?) {
            // 优先使用 errorBean 的错误信息，其次解析 HttpException 的 errorBody 中的 msg
            val errMsg = (t as? IpoDataCompat<*>?)?.errorBean?.errorMessage?.takeIf {
                it.isNotEmpty()
            } ?: if (u is HttpException) {
                // string() consumes the body and can throw the declared IOException. The brace
                // check keeps bodies that are not JSON objects away from Gson.
                val errorBodyStr = u.response()?.errorBody()?.string()
                val errorBodyBean = if (!errorBodyStr.isNullOrEmpty()
                    && errorBodyStr.startsWith("{")
                    && errorBodyStr.endsWith("}")
                ) {
                    GsonHelper.fromJson(errorBodyStr, IpoData::class.java)
                } else null
                errorBodyBean?.run {
                    if (hasMessage()) msg else null
                }
            } else null
            if (!errMsg.isNullOrEmpty()) {
                Toasts.show(errMsg)
            }
        }

    }

}
