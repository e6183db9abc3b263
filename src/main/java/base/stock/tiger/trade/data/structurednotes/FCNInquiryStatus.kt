package base.stock.tiger.trade.data.structurednotes

import androidx.annotation.StringRes

import base.stock.tiger.trade.R

/**
 * Steps of an FCN inquiry, in order; the server sends the constant's name.
 */
enum class FCNInquiryStatus(@StringRes val nameResId: Int) {
    Submitted(R.string.mobile_comm_common_inquiry_submitted),
    Quoting(R.string.mobile_comm_common_inquiry_quoting),
    Quoted(R.string.mobile_comm_common_inquiry_quoted),
    Completed(R.string.mobile_comm_common_inquiry_completed),
    Expired(R.string.mobile_comm_common_inquiry_expired)
}
