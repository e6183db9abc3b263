/*
 * Holds one fund transaction record as mutable fields and turns them into display text and a color
 * through computed getters. The type code "IN", "OUT" or "DIVIDEND" chooses the label, title and
 * color, and a dividend hides the status text. The integer status picks a progress label. Each
 * getter recomputes from the current fields on every read, so the fields can be set in any order
 * before display.
 */
package com.quaroza.kernel.data.fund

import base.stock.data.config.ColorConfigs
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.quaroza.tigerkernel.R

class FundRecordItem {
    var productId: Int = 0
    var name: String = ""
    var code: String = ""
    var currency: String = ""
    var flowId: Long = 0
    var status: Int = 0
    var type: String = ""
    var nav: Double = 0.0
    var time: Long = 0
    var amount: Double = 0.0
    var shares: Double = 0.0
    var purchaseFee: Double = 0.0
    var canCancel: Boolean = false

    /**
     * Unknown or empty type codes, including the default "", fall back to the common_22 string;
     * titleString below uses the same keys and the same fallback.
     */
    val typeString: String
        get() = when (this.type) {
            "IN" -> ResourceUtil.getString(R.string.common_subscription_1)
            "OUT" -> ResourceUtil.getString(R.string.common_redemption)
            "DIVIDEND" -> ResourceUtil.getString(R.string.common_dividends)
            else -> ResourceUtil.getString(R.string.common_22)
        }
    val titleString: String
        get() = when (this.type) {
            "IN" -> ResourceUtil.getString(R.string.common_subscription_details_1)
            "OUT" -> ResourceUtil.getString(R.string.common_redemption_details)
            "DIVIDEND" -> ResourceUtil.getString(R.string.common_dividends)
            else -> ResourceUtil.getString(R.string.common_22)
        }
    /**
     * Passes a signed number to ColorConfigs, so subscriptions take the positive color,
     * redemptions the negative one and every other type the neutral one.
     */
    val textColor: Int
        get() = when (this.type) {
            "IN" -> ColorConfigs.getColor(1.0)
            "OUT" -> ColorConfigs.getColor(-1.0)
            else -> ColorConfigs.getColor(0.0)
        }
    val statusString: String
        get() {
            // This check runs before the status, so a dividend shows the empty string whatever its
            // status is.
            if (this.type == "DIVIDEND") {
                return ResourceUtil.getString(R.string.empty)
            } else when (this.status) {
                // Several codes share one label; codes missing from this list, such as 2, 3, 4 or
                // anything above 18, reach the common_22 fallback.
                0 -> return ResourceUtil.getString(R.string.common_failure_1)
                1, 6 -> return ResourceUtil.getString(R.string.common_order_confirmation_in_progress)
                5 -> return ResourceUtil.getString(R.string.common_processed_to_prime_account)
                7, 8, 9 -> return ResourceUtil.getString(R.string.common_confirming_amnt)
                10 -> return ResourceUtil.getString(R.string.common_units_confirmed)
                11 -> return ResourceUtil.getString(R.string.common_completed)
                12, 13, 14 -> return ResourceUtil.getString(R.string.common_confirming_amnt_1)
                15, 16 -> return ResourceUtil.getString(R.string.common_processing_1)
                17 -> return ResourceUtil.getString(R.string.common_order_cancellation_in_progress)
                18 -> return ResourceUtil.getString(R.string.common_canceled)
                else -> return ResourceUtil.getString(R.string.common_22)
            }
        }
    val amountWithUnit: String
        get() {
            // A positive amount is shown as money with its currency. Zero or a negative amount
            // switches to the share count, so amount 0.0 with shares 12.5 formats 12.5 into the
            // common_s_units text.
            if (this.amount > 0) {
                return NumberUtil.doubleToString(this.amount) + " " + this.currency
            } else {
                return ResourceUtil.getString(R.string.common_s_units, NumberUtil.doubleToString(this.shares))
            }
        }
    val timeString: String
        get() = TimeUtil.toString(this.time, "yyyy-MM-dd HH:mm")
    val dateString: String
        get() = TimeUtil.toDate(this.time)
    val sharesString: String
        get() = NumberUtil.doubleToString(this.shares)
    val feeString: String
        get() = NumberUtil.doubleToString(this.purchaseFee) + " " + this.currency
    val amountString: String
        get() = NumberUtil.doubleToString(this.amount) + " " + this.currency
    val navString: String
        get() = NumberUtil.formatPrice(this.nav, 4, 4) + " " + this.currency
}
