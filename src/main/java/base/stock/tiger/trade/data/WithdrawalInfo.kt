/*
 * Holds one withdrawal record that Gson parses from JSON, and turns its fields into display text:
 * formatted creation and pay times, a masked card number taken from the payee info, and status
 * checks. A missing paid time or card number falls back to the same string resource.
 */
package base.stock.tiger.trade.data

import base.stock.tiger.trade.R
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import com.google.gson.reflect.TypeToken

data class WithdrawalInfo(
        val id: String?,
        var amount: Double?,
        val createdAt: Long,
        val currency: String?,
        val fee: Double?,
        val status: String?,
        val statusDesc: String?,
        val updatedAt: Long?,
        val payeeInfo: PayeeInfo?,
        val rejectReason: String?,
        val paidAt:Long?,
        val cancelable: Boolean
) {

    companion object {

        private const val Success = "Success" // 交易成功

        private const val Auditing = "Auditing" // 审核中

        private const val Rejected = "Rejected" // 审核拒绝

        private const val Unaudited = "Unaudited"

        private const val Refund = "Refund" // 退款

        private const val Withdrawaling = "Withdrawaling"

        private const val Unpaid = "Unpaid" // 待支付

        private const val Paid = "Paid" // 支付成功

        private const val Canceled = "Canceled" // 已取消

        fun listFromJson(json: String):List<WithdrawalInfo>{
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds WithdrawalInfo elements instead of untyped maps. The result is then cast to
            // the list type.
            return GsonHelper.fromJson(json, object : TypeToken<List<WithdrawalInfo>>() {}.type) as List<WithdrawalInfo>
        }

        fun fromJson(json: String): WithdrawalInfo {
            return GsonHelper.fromJson(json, WithdrawalInfo::class.java)
        }

    }

    fun getPayTime():String{
        // Unpaid records have no paidAt, so they show the shared fallback resource string instead
        // of a date.
        return if (paidAt != null) TimeUtil.toDate(paidAt) else ResourceUtil.getString(R.string.common_22)
    }

    fun getCreatedTime(): String {
        return TimeUtil.toDate(createdAt)
    }

    // 卡号脱敏：长卡号保留前后四位，中等长度只保留后四位
    fun getBankCardNo(): String {
        val cardNo = payeeInfo?.cardNo
        // A 16-character number such as 1234567812345678 becomes 1234****5678, and a 6-character
        // 123456 becomes ****3456. Lengths of 0 to 3 come back unchanged, and a null payee or card
        // number gives the fallback resource string.
        return if (cardNo != null && cardNo.length > 8) {
            cardNo.substring(0, 4) + "****" + cardNo.substring(cardNo.length - 4, cardNo.length)
        } else if (cardNo != null && cardNo.length in 4..8) {
            "****" + cardNo.substring(cardNo.length - 4, cardNo.length)
        } else if (cardNo != null && cardNo.length in 0..3) {
            cardNo
        } else {
            ResourceUtil.getString(R.string.common_22)
        }
    }

    //审核失败
    fun isRejected():Boolean{
        // Exact, case-sensitive match on the status string; a null status counts as not rejected.
        return status != null && status == "Rejected"
    }

    fun isCanceled():Boolean{
        return status != null && status == "Canceled"
    }

    fun isPaid():Boolean{
        return status != null && status == "Paid"
    }
}
