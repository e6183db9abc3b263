/*
 * Converts one observation record into display text: getEventString maps the event code and
 * getResultString maps the result code to localized strings looked up through ResourceUtil, and
 * any code neither method recognizes shows "--". The two methods are independent and read only the
 * constructor values, and the date field is not used by either.
 */
package base.stock.tiger.trade.data

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil

data class HistoricalObservation(val event: String, val result: String, val date: Long, val amount: Double?, val currency: String?) {
    fun getEventString(): String {
        return when (event) {
            "VALUATION" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_knockout_observation)
            "FINAL_VALUATION" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_final_observation)
            "COUPON_PAYMENT" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_coupon_payment)
            "FINAL_PAYMENT_DAY" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_final_settlement)
            else -> "--"
        }
    }
    fun getResultString(): String {
        // 派息事件显示派息金额，其余事件按结果显示
        if (event == "COUPON_PAYMENT") {
            // Coupon payments show the amount instead of the result code, with a prefix chosen by
            // currency: currency "HKD" with amount 12.5 gives "HK$12.5", and any other or null
            // currency gives "$12.5".
            return when (currency) {
                "USD" -> "US$${amount}"
                "HKD" -> "HK$${amount}"
                else -> "$${amount}"
            }
        }
        // The result code "FINAL_PAYMENT_DAY" has its own text here, separate from the event code
        // of the same name.
        return when (result) {
            "UN_KNOCK_OUT" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_knockout_observation_notrigered)
            "KNOCKED_OUT" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_knockout_observation_symbol)
            "BELOW_STRIKE_PRICE" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_final_settlement_lower_strike)
            "ABOVE_STRIKE_PRICE" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_final_settlement_higher_strike)
            "KNOCK_OUT_SETTLEMENT" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_final_settlement_ko_settlement)
            "FINAL_PAYMENT_DAY" -> ResourceUtil.getString(R.string.mobile_comm_common_his_observation_events_final_settlement_expire_settlement)
            else -> "--"
        }
    }
}
