package base.stock.tiger.trade.data.structurednotes

import androidx.annotation.StringRes

import base.stock.tiger.trade.R

/**
 * Steps of an FCN inquiry, in order; the server sends the constant's name. [step] is the node of
 * the inquiry's progress view the status reaches (Quoted and Completed share node 3).
 */
enum class FCNInquiryStatus(@StringRes val nameResId: Int, val step: Int) {
    Submitted(R.string.mobile_comm_common_inquiry_submitted, 1),
    Quoting(R.string.mobile_comm_common_inquiry_quoting, 2),
    Quoted(R.string.mobile_comm_common_inquiry_quoted, 3),
    Completed(R.string.mobile_comm_common_inquiry_completed, 3),
    Expired(R.string.mobile_comm_common_inquiry_expired, 4)
}
