/*
 * Holds one IPO subscription order as received and turns its status code, quantities, amounts and
 * fees into display strings, colors and colored spans. Most helpers branch on the status string
 * against the SubscriptionStatus constants, and most money getters append the mutable currency
 * field after a space. Filled quantity, price and amount are shown only once the status is HIT,
 * and "--" otherwise. Several fields are var, so currency, financingInfo, message and some fees
 * can be set after construction. isModifiable also reads the current IPO account type from the
 * trade service, so its answer depends on state outside the object.
 */
package com.quaroza.kernel.data.ipo

import android.text.SpannableString

import base.stock.data.Region
import base.stock.data.contract.Contract
import base.stock.data.contract.SecType
import base.stock.tools.NumberUtil
import base.stock.tools.NumberUtil.doubleToString
import base.stock.tools.NumberUtil.formatVolume
import base.stock.tools.ResourceUtil
import base.stock.tools.ResourceUtil.getString
import base.stock.tools.StringUtil
import base.stock.tools.TimeUtil
import base.stock.tools.format

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.IBContract
import com.quaroza.tigerkernel.R

/**
 * As a data class, equals, hashCode and copy cover every constructor parameter, including the var
 * ones, so changing currency or a fee changes equality and the hash of an instance already stored
 * in a hash-based collection.
 */
data class IpoSubscription(
    val ackAmount: Double,
    val ackQty: Int,
    val commission: Double,
    val companyName: String,
    val couponQty: Int,
    val couponType: String?,
    val couponRecordId: String?,
    val couponUsed: Boolean,
    val couponInfoList: List<IpoCoupon>?,
    val handlingFeeReduction: Double,
    val interestFeeReduction: Double,
    val createdAt: Long,
    var currency: String?,
    val filledQty: Int,
    val lotSize: Int,
    val financingId: Long,
    var financingInfo: FinancingInfo?,
    val id: String,
    val ipoName: String,
    val interestDays: Int,
    val interest: Double,
    val canModify: Boolean,
    val latestPrice: Double,
    val listPrice: Double,
    val locked: Double,
    val lockedCommission: Double,
    val market: String,
    var message: String?,
    val processFee: Double,
    var transactionFee: Double? = null,
    var settleFee: Double? = null,
    var lockedSettleFee: Double? = null,
    val status: String,
    val statusUpdatedAt: Long,
    val symbol: String,
    val totalAmount: Double,
    val totalQty: Int,
    val totalLocked: Double,
    val totalFee: Double,
    val type: String,
    val updatedAt: Long,
    val channelFee: Double?,
    val lockedGstFee: Double?,
    val gstFee: Double?,
    val lockedChannelFee: Double? = null
) {

    /**
     * String codes compared against status; a status matching none of them falls to the else
     * branch of each mapping below, giving an empty string, color 0 or a transparent empty span.
     */
    class SubscriptionStatus {
        companion object {
            const val PENDING: String = "PENDING"
            const val NEW: String = "NEW"
            const val PART_ACK: String = "PART_ACK"
            const val ACK: String = "ACK"
            const val DOWN: String = "DOWN"
            const val HIT: String = "HIT"
            const val MISS: String = "MISS"
            const val CANCELED: String = "CANCELED"
            const val REJECTED: String = "REJECTED"
            const val TERMINATED: String = "TERMINATED"
            const val PRE_DEDUCT: String = "PRE_DEDUCT"
        }

    }

    /**
     * Parsed from market on every read, not cached.
     */
    val region: Region
        get() = Region.fromString(market)

    val pureSymbol: String
        get() = Contract.getPureSymbol(symbol);

    /**
     * With withUnit false the separating space is still added, so the result ends in a blank.
     */
    fun getSubscribeTotalAmountString(withUnit: Boolean = true): String {
        return "${doubleToString(totalAmount)} ${if (withUnit) currency else ""}"
    }


    fun getSubscribeQuantityString(): String {
        return formatVolume(totalQty.toLong());
    }

    /**
     * Differs from getOrderStatusString only for HIT and MISS: here they get the separate won and
     * missed texts, while the order view shows both as subscription success.
     */
    fun getSubscribeStatusString(): String {
        return when (status) {
            SubscriptionStatus.TERMINATED -> getString(R.string.common_the_order_request_has_been)
            SubscriptionStatus.PRE_DEDUCT -> getString(R.string.mobile_comm_common_pre_deduction_result_order_status)
            SubscriptionStatus.ACK -> getString(R.string.common_confirmed_allotment_result_tbd)
            SubscriptionStatus.HIT -> getString(R.string.common_won)
            SubscriptionStatus.NEW -> getString(R.string.common_submitted_1)
            SubscriptionStatus.DOWN -> getString(R.string.common_partial_confirmed_allotment_result_tb_2)
            SubscriptionStatus.MISS -> getString(R.string.common_missed)
            SubscriptionStatus.PENDING -> getString(R.string.common_submitting)
            SubscriptionStatus.REJECTED -> getString(R.string.common_rejected)
            SubscriptionStatus.CANCELED -> getString(R.string.common_canceled_2)
            SubscriptionStatus.PART_ACK -> getString(R.string.common_partially_confirmed)
            else -> ""
        }
    }

    //Ipo Sub status
    fun getOrderStatusString() :String{
        // HIT and MISS share one text because both mean the subscription step itself finished,
        // whatever the allotment result.
        return when (status) {
            SubscriptionStatus.TERMINATED -> getString(R.string.common_the_order_request_has_been)

            //Subscription Success.   比如.Hit，Miss 后
            SubscriptionStatus.HIT,SubscriptionStatus.MISS-> getString(R.string.common_subscription_success)

        //Order Status: Confirmed allotment : Tbd. 已全额确认
            SubscriptionStatus.ACK -> getString(R.string.common_confirmed_allotment_result_tbd)

        //Partial Confirmed Allotment : Tbd.，已部分确认
            SubscriptionStatus.DOWN -> getString(R.string.common_partial_confirmed_allotment_result_tb_2)
            //The order request has been submitted.
            SubscriptionStatus.NEW -> getString(R.string.common_submitted_1)

            SubscriptionStatus.PRE_DEDUCT -> getString(R.string.mobile_comm_common_pre_deduction_result_order_status)
        //Order Status: Rejected.
            SubscriptionStatus.REJECTED -> getString(R.string.common_rejected)
            //Order Status: canceled.
            SubscriptionStatus.CANCELED -> getString(R.string.common_canceled_2)
            //Order Status: Partial Confirmed.
            SubscriptionStatus.PART_ACK -> getString(R.string.common_partially_confirmed)
            SubscriptionStatus.PENDING -> getString(R.string.common_submitting) //处理中
            else -> ""
        }
    }

    //订单状态
    fun getSubscribeStatusColor(): Int {
        // PRE_DEDUCT reuses the NEW color; unknown statuses give 0, which getOrderStatusColor
        // passes on unchanged.
        return when (status) {
            SubscriptionStatus.TERMINATED -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_terminated)
            SubscriptionStatus.PRE_DEDUCT -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_new)
            SubscriptionStatus.ACK -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_ack)
            SubscriptionStatus.HIT -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_hit)
            SubscriptionStatus.NEW -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_new)
            SubscriptionStatus.DOWN -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_down)
            SubscriptionStatus.MISS -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_miss)
            SubscriptionStatus.PENDING -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_pending)
            SubscriptionStatus.REJECTED -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_rejected)
            SubscriptionStatus.CANCELED -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_canceled)
            SubscriptionStatus.PART_ACK -> ResourceUtil.getColor(R.color.color_ipo_subscription_status_part_ack)
            else -> 0
        }

    }

    fun getOrderStatusColor(focus: Boolean = true): Int {
        val color = getSubscribeStatusColor()
        // An unknown status keeps 0 even when focus is false, so the no-focus color is applied
        // only to statuses that have a color.
        if (focus || color == 0)
            return color
        return ResourceUtil.getColor(R.color.color_ipo_subscription_status_no_focus)
    }

    /**
     *   中签状态
     */
    fun getHitStatusString(): SpannableString {
        // Only HIT and MISS show a final result; PRE_DEDUCT, ACK, DOWN and PART_ACK all show the
        // to-be-announced text in the pending color, and NEW, PENDING, CANCELED, REJECTED and
        // TERMINATED show an empty transparent span.
        return when (status) {
            SubscriptionStatus.PRE_DEDUCT -> {
                StringUtil.getColorTextSpannable(
                    ResourceUtil.getString(R.string.mobile_comm_common_to_be_announced),
                    R.color.color_ipo_subscription_status_pending
                )
            }
            SubscriptionStatus.ACK -> {
                StringUtil.getColorTextSpannable(
                    ResourceUtil.getString(R.string.mobile_comm_common_to_be_announced),
                    R.color.color_ipo_subscription_status_pending
                )
            }
            SubscriptionStatus.HIT -> {
                StringUtil.getColorTextSpannable(
                    getString(R.string.common_won),
                    R.color.color_ipo_subscription_status_hit
                )
            }
            SubscriptionStatus.DOWN -> {
                StringUtil.getColorTextSpannable(
                    ResourceUtil.getString(R.string.mobile_comm_common_to_be_announced),
                    R.color.color_ipo_subscription_status_pending
                )
            }
            SubscriptionStatus.MISS -> {
                StringUtil.getColorTextSpannable(
                    ResourceUtil.getString(R.string.common_missed),
                    R.color.color_ipo_subscription_status_miss
                )
            }
            SubscriptionStatus.PART_ACK -> {
                StringUtil.getColorTextSpannable(
                    ResourceUtil.getString(R.string.mobile_comm_common_to_be_announced),
                    R.color.color_ipo_subscription_status_pending
                )
            }
            else -> StringUtil.getColorTextSpannable("", R.color.transparent)
        }
    }

    fun isRejected(): Boolean {
        return status == SubscriptionStatus.REJECTED
    }

    fun isHit(): Boolean {  //Won  状态
        return status == SubscriptionStatus.HIT
    }

    fun isMiss(): Boolean {
       return status == SubscriptionStatus.MISS
    }

    fun isACK(): Boolean {
        return status == SubscriptionStatus.ACK
    }

    /**
     * True for HIT, MISS and PRE_DEDUCT.
     */
    fun isShowPreDeduct(): Boolean {
        return status == SubscriptionStatus.HIT ||
                status == SubscriptionStatus.MISS ||
                status == SubscriptionStatus.PRE_DEDUCT
    }

    fun toContract(): IBContract {
        // The contract is always built as a stock, whatever the subscription type.
        return IBContract(symbol, companyName, market, SecType.STK.name)
    }

    fun isAckQtyAndAckAmountOk(): Boolean {
        // Accepts ACK, DOWN, HIT and MISS; PART_ACK is not among them, so a partially acknowledged
        // order reports false here.
        return status == SubscriptionStatus.ACK ||
                status == SubscriptionStatus.DOWN ||
                status == SubscriptionStatus.HIT ||
                status == SubscriptionStatus.MISS
    }

    fun isWinningResultGot(): Boolean {
        // Same test as isHit; the filled getters below depend on it.
        return status == SubscriptionStatus.HIT
    }


    fun getCouponQuantityString(isTransparent: Boolean, isWithUnit: Boolean): String {
        var quantity = ""
        // Since && binds tighter than ||, this reads as ADD_QUANTITY, or FORCED_QUANTITY with
        // isTransparent. So ADD_QUANTITY with couponQty 100 gives a "+100" style value even when
        // isTransparent is false, while FORCED_QUANTITY with isTransparent false goes to the
        // minimum-shares text. Any other couponType, including null, returns an empty string.
        if (couponType == "ALLOCATION_ADD_QUANTITY" || couponType == "ALLOCATION_FORCED_QUANTITY" && isTransparent) {
            quantity = "+${NumberUtil.formatInteger(couponQty.toDouble(), true)}"
            if (isWithUnit)
                // The signed quantity is passed as the format argument of the shares text.
                quantity = ResourceUtil.getString(R.string.common_s_shares, quantity)
        } else if (couponType == "ALLOCATION_FORCED_QUANTITY") {
            quantity = ResourceUtil.getString(R.string.common_min_shares)
        }
        return quantity
    }

    fun getAckQtyString(): String {
        return NumberUtil.formatInteger(ackQty.toDouble(), true)
    }

    fun getAckAmountString(): String {
        // A null currency is rendered by the string template as the text null.
        return "${doubleToString(ackAmount)} $currency"
    }


    fun getFilledQtyString(): String {
        return if (isWinningResultGot())
            NumberUtil.formatInteger(filledQty.toDouble(), true)
        else
            "--"
    }

    fun getFilledPriceString(): String {
        val price = if (isWinningResultGot())
            "${doubleToString(listPrice)} ${currency}"
        else
            "--"

        return price
    }

    fun getFilledAmountString(): String {
        // The amount is recomputed from listPrice times filledQty; for example 10.5 × 200 gives
        // 2100 before formatting, not a server total.
        return if (isWinningResultGot())
            "${doubleToString((listPrice * filledQty))} ${currency}"
        else
            "--"
    }


    fun isSubscriptionMethodCash(): Boolean {
        // With no financingInfo the method is not treated as cash.
        return financingInfo?.isSubscriptionMethodCash() ?: false
    }

    fun getTotalLockedString(): String {
        // Null settle and channel fees count as 0. For example, locked 1000 + processFee 50 +
        // lockedSettleFee 2.5 + lockedChannelFee null gives 1052.5.
        val total =
                locked + processFee + (lockedSettleFee ?: 0.0) + (lockedChannelFee ?: 0.0)
        return "${doubleToString(total)} $currency"
    }

    fun getTotalLockedStringI18n(): String {
        // Unlike getTotalLockedString, this uses the server's totalLocked as given instead of
        // summing the locked parts.
        val total = totalLocked
        return "${doubleToString(total)} $currency"
    }

    fun getLockedString(): String {
        return "${doubleToString(locked)} $currency"
    }

    fun getProcessFeeString(): String {
        return "${doubleToString(processFee)} $currency"
    }

    fun getSettlementFeeString(): String {
        // settleFee is a mutable property, so Kotlin cannot smart-cast it after the null check and
        // the !! is needed; null shows as "--".
        return if (settleFee == null) "--" else "${doubleToString(settleFee!!)} $currency"
    }

    fun getLockedSettlementFeeString(): String {
        return if (lockedSettleFee == null) "--" else "${doubleToString(lockedSettleFee!!)} $currency"
    }

    fun getTotalFeeString(): String {
        return "${doubleToString(totalFee)} $currency"
    }

    fun getInterestDaysString(): String {
        return interestDays.toString()
    }

    fun getInterestString(): String = "${doubleToString(interest)} $currency"

    fun getTransactionFeeString(): String {
        // A zero transaction fee also shows "--", unlike the settlement fees, where 0 is printed.
        return if (transactionFee == null || transactionFee == 0.0) "--" else "${doubleToString(transactionFee!!)} $currency"
    }

    fun getCreatedAtString(): String {
        return TimeUtil.toString(createdAt, "yyyy/MM/dd HH:mm")
    }

    fun isModifiable(): Boolean {
        // For an omnibus IPO account, the server's canModify flag decides. Otherwise, only PENDING
        // and NEW orders can be changed. The account type is read from the trade service on every
        // call.
        return if (KernelService.getTradeService().currentIpoAccountType().isOmnibus()) {
            canModify
        } else {
            status == SubscriptionStatus.PENDING ||
                    status == SubscriptionStatus.NEW
        }
    }

    //已撤销 和 被拒绝的状态不可分享
    fun isSharable(): Boolean {
        // CANCELED and REJECTED are the only statuses that cannot be shared.
        return status != SubscriptionStatus.CANCELED &&
                status != SubscriptionStatus.REJECTED
    }

    fun isShowOrderData(): Boolean {
        // Only CANCELED hides order data; REJECTED orders still show it.
        return status != SubscriptionStatus.CANCELED
    }


    fun hasFeeReduction(): Boolean {
        // Uses exact comparison with 0.0, so any tiny nonzero reduction counts.
        return handlingFeeReduction != 0.0 || interestFeeReduction != 0.0
    }

    fun getFeeReductionTitle(): String {
        return when {
            // The handling fee takes precedence when both reductions are nonzero, and
            // getFeeReductionString checks them in the same order so title and amount stay paired.
            // For example, handling 5 and interest 3 show only the handling fee line with -5.
            handlingFeeReduction != 0.0 -> getString(R.string.common_handing_fee)
            interestFeeReduction != 0.0 -> getString(R.string.common_financing_interest)
            else -> ""
        }
    }

    fun getFeeReductionString(): String {
        return when {
            // Negated so a reduction is displayed as a minus amount.
            handlingFeeReduction != 0.0 -> "${doubleToString(-handlingFeeReduction)} $currency"
            interestFeeReduction != 0.0 -> "${doubleToString(-interestFeeReduction)} $currency"
            else -> ""
        }
    }

    fun getTotalQtyString(): String {
        return NumberUtil.formatInteger(totalQty.toDouble(), true)
    }

    fun getTotalAmountString(): String {
        return "${doubleToString(totalAmount)} $currency"

    }

    fun getGstFeeString(currency: String): String {
        // The currency parameter shadows the property and is appended with no space; a null gstFee
        // makes the template produce the text null.
        return "${gstFee?.format(2)}" + currency
    }

    fun getLockedGstFeeString(currency: String): String {
        return "${lockedGstFee?.format(2)}" + currency
    }
    fun isIpoI18nOffer(): Boolean {
        // True only when type is exactly PLACING, compared case-sensitively.
        return type == "PLACING"
    }
}
