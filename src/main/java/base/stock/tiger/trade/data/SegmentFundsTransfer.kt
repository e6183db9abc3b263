/*
 * Holds one transfer of funds between two account segments and reads or writes lists of them as
 * JSON through Gson. Read-only getters derive display values. The status code, matched
 * case-insensitively, selects localized text, and the source segment string resolves to an account
 * name. The amount and the update time are formatted for display.
 */
package base.stock.tiger.trade.data

import base.stock.data.SegType
import base.stock.tiger.trade.R
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.formatPrice
import com.google.gson.reflect.TypeToken

/**
 * @param fromSegment 转出
 * @param toSegment 转入
 */
data class SegmentFundsTransfer(val id: Long,
                                val fromSegment: String,
                                val toSegment: String,
                                val currency: String,
                                val amount: Double,
                                val status: String?,
                                val message: String?,
                                val updatedAt: Long,
                                val createdAt: Long) {
    companion object {
        /**
         * The anonymous TypeToken keeps the ArrayList element type at runtime, so Gson builds
         * SegmentFundsTransfer objects. It is created once and reused.
         */
        private val LIST_TYPE = object : TypeToken<ArrayList<SegmentFundsTransfer>>() {}.type
        fun listFromJson(json: String): List<SegmentFundsTransfer> =
                GsonHelper.fromJson(json, LIST_TYPE)

        fun listToJson(data: List<SegmentFundsTransfer>): String = GsonHelper.toJson(data)
    }

    /**
     * A null status matches none of these checks, because equals returns false for null.
     */
    val isNew: Boolean
        get() = "New".equals(status, ignoreCase = true)

    val isProcess: Boolean
        get() = "Proc".equals(status, ignoreCase = true)

    val isSuccess: Boolean
        get() = "Succ".equals(status, ignoreCase = true)

    val isFail: Boolean
        get() = "Fail".equals(status, ignoreCase = true)

    val isCancel: Boolean
        get() = "Canc".equals(status, ignoreCase = true)

    /**
     * New and Proc both show as pending. Any other status, or a null one, gives an empty string.
     */
    val statusText: String
        get() =  when {
            isNew || isProcess -> ResourceUtil.getString(R.string.common_pending_1)
            isFail -> ResourceUtil.getString(R.string.common_transfer_failed)
            isCancel -> ResourceUtil.getString(R.string.common_canceled)
            isSuccess -> ResourceUtil.getString(R.string.common_received)
            else -> ""
        }

    val fromSegmentName: String
        get() = SegType.fromString(fromSegment).getAccountName()

    val amountWithCurrency: String
        get() = "${amount.formatPrice()} $currency"

    val updateTime: String
        get() = TimeUtil.toDate(updatedAt)
}
