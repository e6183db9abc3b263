/*
 * Holds one order from a star investor's trade history, deserialized by Gson, and turns its raw
 * fields into display text and colors. The class extends IBContract, and its isOption, isFuture
 * and isMLEG flags choose between single-contract and multi-leg rendering. For multi-leg orders
 * the symbol is rebuilt from the legs, and the sign of avgFillPrice picks the debit or credit
 * side. The tag text, color and span are built by passing that side and the BUY/SELL orientation
 * from action to StarInvestorOrderUtil.
 */
package com.quaroza.kernel.data.community

import android.text.Spannable

import base.stock.data.config.ColorConfigs
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.data.IBContract
import com.quaroza.kernel.data.community.StarInvestorOrderUtil.KEY_CREDIT
import com.quaroza.kernel.data.community.StarInvestorOrderUtil.KEY_DEBIT
import com.quaroza.kernel.data.trade.OrderLeg
import com.quaroza.kernel.data.trade.OrderOrientation
import com.quaroza.tigerkernel.R

import java.io.Serializable

import kotlin.math.pow

open class StarInvestorHistoryOrderBean : IBContract(), Serializable {
    /**
     * Gson fills this from either JSON key, so payloads that use either name set the same flag.
     */
    @SerializedName(value = "handsVisibleFlag", alternate = ["showFilledQuantity"])
    var handsVisibleFlag = false

    var symbolLogo: String? = null
    var openFlag: Boolean? = null
    var filledQuantityFinal: String? = null

    /**
     * 仓位变化类型
     * 1: "加仓",
     * 2: "减仓",
     * 3: "新仓",
     * 4: "清仓"
     */
    var changeType: Int? = null

    var visibleFlag = false
    var kind: String? = null

    /**
     * filledQuantity 的小数位数
     * */
    private var filledQuantityScale: Int = 0

    /**
     * 已成交部分数量
     */
    private val filledQuantity: Double = Double.NaN

    /**
     * 订单类型： SINGLE/MULTI_LEG
     */
    var comboTypeDesc: String? = null

    /**
     * 订单是否已完成
     */
    var completedFlag: Boolean? = null

    /**
     * 多腿合约
     */
    var legs: List<OrderLeg>? = null

    /**
     * 已成交部分均价
     */
    var avgFillPrice = Double.NaN

    // 订单盈利率
    var orderPnl: OrderPnl? = null

    /**
     * 合约代码的拼接展示(大标题)/合约描述的拼接展示
     * */
    var contractMajorDescription: String? = null
    var contractExtraDescription: String? = null

    var createTime: String? = ""

    var periodExplanation: String? = ""

    /**
     * True while completedFlag is null or false, so an order with no completion flag counts as
     * ongoing.
     */
    val isOngoingOrder: Boolean
        get() = completedFlag != true

    /**
     * 操作：买入 or 卖出
     * */
    val action = OrderOrientation.BUY.name

    /**
     * 订单号
     */
    val orderId = ""

    var shareReason: String? = ""
    var tweetId: String? = ""
    var shareForbiddenReason: String? = null
    var hideForbiddenReason: String? = null
    var symbolInWhitelistFlag: Boolean? = false
    var sharePermittedFlag: Boolean? = false
    var hidePermittedFlag: Boolean? = false

    /** 根据订单类型返回单位 */
    fun getUnit(): String {
        // Options count in lots and multi-leg orders in units; anything else, futures included,
        // counts in shares here, unlike getFilledQuantityWithAllUnit.
        return if (isOption) {
            ResourceUtil.getString(R.string.common_lots)
        } else {
            if (isMLEG) {
                ResourceUtil.getString(R.string.mobile_comm_common_units)
            } else {
                ResourceUtil.getString(R.string.mobile_comm_common_share_plural)
            }
        }
    }

    fun getFilledQuantityString(): String {
        // Scales the raw count down, e.g. 500 with scale 1 gives 50.0 formatted with one decimal.
        val qpow = filledQuantity * 0.1.pow(filledQuantityScale)
        return NumberUtil.formatNumber(
            qpow,
            filledQuantityScale,
            true
        )
    }

    fun getCreateTimeStr(): String {
        val createTimeLong = createTime?.toLongOrNull()
        val explanation = periodExplanation
        // A non-empty periodExplanation wins; otherwise createTime is read as seconds and
        // multiplied to milliseconds (e.g. "60" becomes 60000); a non-numeric createTime is
        // returned as is.
        return when {
            !explanation.isNullOrEmpty() -> explanation
            createTimeLong != null -> TimeUtil.formatCommunityTime(createTimeLong * 1000)
            else -> createTime ?: ""
        }
    }

    /**
     * The first leg's symbol stands for the combination's underlying; null when the order is not
     * multi-leg or has no legs.
     */
    private val orderMlegUnderlyingSymbol
        get() = if (isMLEG) {
            legs?.firstOrNull()?.symbol
        } else null


    /**
     * 多腿订单的 symbol：每条腿拼接后排序，再以 | 连接
     *--------------------------------------------------
     * 期权腿 | symbol + expiry + strike + right + action + ratio
     *--------------------------------------------------
     * 其他腿 | symbol + action + ratio
     * -------------------------------------------------
     */
    private val orderMlegSymbol: String?
        get() {
            return if (isMLEG) {
                legs?.let {
                    // Each leg keeps only the first character of right and action; sorting the leg
                    // strings makes the result independent of leg order, e.g. legs "X S 1" and "X
                    // B 1" always give "X B 1|X S 1".
                    val s = it.map { orderLeg ->
                        if (orderLeg.secType == SecType.OPT.value) {
                            "${orderLeg.symbol} ${orderLeg.expiry} ${orderLeg.strike} ${orderLeg.right?.firstOrNull()} ${orderLeg.action?.firstOrNull()} ${orderLeg.ratio}"
                        } else {
                            "${orderLeg.symbol} ${orderLeg.action?.firstOrNull()} ${orderLeg.ratio}"
                        }
                    }.sorted()
                    s.joinToString("|")
                }
            } else null
        }

    override fun getSymbol(): String? {
        // For multi-leg orders the combined leg string replaces the contract symbol, and it is
        // null when legs is null.
        return if (isMLEG) orderMlegSymbol else super.getSymbol()
    }

    override fun getUnderlyingSymbol(): String? {
        return if (isMLEG) orderMlegUnderlyingSymbol else super.getUnderlyingSymbol()
    }

    open fun getFilledQuantityWithAllUnit(): String {
        val unit = when {
            // Unlike getUnit, futures are also counted in lots here.
            isOption || isFuture -> {
                ResourceUtil.getString(R.string.common_lots)
            }
            isMLEG -> {
                ResourceUtil.getString(R.string.mobile_comm_common_units)
            }
            else -> {
                ResourceUtil.getString(R.string.mobile_comm_common_share_plural)
            }
        }
        val filledQuantityDouble = filledQuantity * 0.1.pow(filledQuantityScale)
        return NumberUtil.formatNumber(filledQuantityDouble, filledQuantityScale, true) + unit
    }

    fun getFilledQuantityWithOptionUnit(): String {
        val filledQuantityDouble = filledQuantity * 0.1.pow(filledQuantityScale)
        return NumberUtil.formatNumber(filledQuantityDouble, filledQuantityScale, true) + getVolumeUnit()
    }

    private fun getVolumeUnit(): String {
        // Options and futures get a space-padded lots suffix; every other type gets no unit at
        // all.
        return if (isOption || isFuture) " ${ResourceUtil.getString(R.string.common_lots)} " else ""
    }

    /**
     * 获取买入卖出等枚举类（HTML色值、展示字符串数据源）
     */
    fun getOrientation(): OrderOrientation {
        // Any action other than "BUY", ignoring case, yields SELL.
        return StarInvestorOrderUtil.getOrientation(action)
    }

    /**
     * 获取交易方向标签文字
     */
    fun getActionTagStr(): String {
        val orderSide = if (isMLEG) {
            // Zero counts as debit, and the NaN default fails the comparison, so an unset price
            // shows as credit.
            if (avgFillPrice >= 0) KEY_DEBIT else KEY_CREDIT
        } else {
            ""
        }
        return StarInvestorOrderUtil.getActionTagStr(isMLEG, orderSide, getOrientation())
    }

    /**
     * 获取交易动作标识字颜色， 买入 卖出等
     * */

    fun getActionTagColor(): Int {
        return if (isMLEG) {
            // True selects the debit color, using the same zero-or-positive test as
            // getActionTagStr.
            ColorConfigs.getColor(avgFillPrice >= 0)
        } else {
            getOrientation().displayColor
        }
    }

    fun getActionTagSpan(): Spannable {
        val orderSide = if (isMLEG) {
            if (avgFillPrice >= 0) KEY_DEBIT else KEY_CREDIT
        } else {
            ""
        }
        // Same side selection as StarInvestorOrderUtil.getActionTagSpan, returned as a span
        // colored for multi-leg orders.
        return StarInvestorOrderUtil.getTradeActionSpanStr(isMLEG, orderSide, getOrientation())
    }

    /**
     * 订单盈亏百分比
     * */
    class OrderPnl : Serializable {
        /**
         * 已实现盈利
         * */
        var realizedPnlPercent: Double? = null

        /**
         * 开仓盈亏
         * */
        var openRealizedPnlPercent: Double? = null

        /**
         * 开仓未实现盈亏
         * */
        var openUnrealizedPnlPercent: Double? = null
    }

    var portfolioPercentChange: Double? = null
}
