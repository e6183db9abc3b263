/*
 * Holds deposit and withdrawal amounts still in transit, plus a submit flag, parsed from JSON by
 * fromJson. needNotice tests the same three conditions that getNoticeText turns into text, so
 * callers can check it before showing a notice.
 */
package base.stock.tiger.trade.data

import base.stock.tiger.trade.R
import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

data class InstantFundingStatus(
        val depositAmount: Double, // 入金的金额
        val withdrawAmount: Double, // 出金的金额
        val instantFundingAmount: Double,
        val canSubmit: Boolean // 是否可以提交
) {

    companion object {
        /**
         * Delegates parsing to GsonHelper and returns a nullable result.
         */
        fun fromJson(string: String?): InstantFundingStatus? {
            return GsonHelper.fromJson(string, InstantFundingStatus::class.java)
        }
    }

    fun needNotice(): Boolean {
        return depositAmount > 0 || withdrawAmount > 0 || !canSubmit
    }

    fun getNoticeText(): String {
        // Parts are appended in a fixed order: in-process, then deposit, then withdrawal. Eight
        // spaces go before a part only if text already exists, so canSubmit true with deposit 100
        // and withdrawal 0 yields just the deposit sentence.
        var text = ""
        if (!canSubmit) {
            text += ResourceUtil.getString(R.string.common_account_transfer_in_process)
        }
        if (depositAmount > 0) {
            if (text.isNotEmpty()) {
                text += "        "
            }
            text += String.format(ResourceUtil.getString(R.string.common_s_deposit_in_transit), NumberUtil.formatPrice(depositAmount))
        }
        if (withdrawAmount > 0) {
            if (text.isNotEmpty()) {
                text += "        "
            }
            text += String.format(ResourceUtil.getString(R.string.common_s_withdrawal_in_transit), NumberUtil.formatPrice(withdrawAmount))
        }
        return text
    }
}
