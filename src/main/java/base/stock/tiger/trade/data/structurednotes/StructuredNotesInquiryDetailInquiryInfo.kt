/*
 * Holds one structured-note inquiry's terms, status timestamps and risk rating, and derives
 * display values from them: a score parsed from the rating, a label and percentage chosen by
 * solveFor, and a joined symbol list.
 */
package base.stock.tiger.trade.data.structurednotes

import base.stock.tiger.trade.R
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.structurednotes.Underlying

data class StructuredNotesInquiryDetailInquiryInfo(
    val name: String?,
    val productType: String?,
    val underlyings: List<Underlying>?,
    val solveFor: String?,
    val tenor: Int?,
    val currency: String?,
    val strikePercentage: Double?,
    val couponPercentage: Double?,
    val notePricePercentage: Double?,
    val knockOutType: String?,
    val knockOutPercentage: Double?,
    val observationFrequency: Int?,
    val paymentFrequency: Int?,
    val effectiveDateOffset: Int?,
    val inquiryStatus: String?,
    val submittedTime: Long?,
    val quotingTime: Long?,
    val quotedTime: Long?,
    val completedTime: Long?,
    val expiredTime: Long?,
    val createTime: Long?,
    val updateTime: Long?,
    val riskRating: String?
) {

    // The rating carries an "R" prefix; the remaining digits are the score.
    fun getRiskScore(): Int {
        // A null rating gives 0; every "R" is removed, so "R3" yields 3, and any other non-digit
        // character left over makes toInt throw.
        return riskRating?.replace("R","")?.toInt() ?: 0
    }

    /**
     * Only the two solveFor constants map to a localized label; any other value, including null,
     * returns null.
     */
    fun getQuotation(): String? {
        return when(solveFor){
            SOLVE_FOR_COUPON_PERCENTAGE -> {
                ResourceUtil.getString(R.string.mobile_comm_common_coupon_notes)
            }
            SOLVE_FOR_STRIKE_PERCENTAGE -> {
                ResourceUtil.getString(R.string.mobile_comm_common_strike)
            }
            else -> null
        }
    }

    /**
     * Returns the field opposite to the solveFor value: strike for a coupon solve, coupon for a
     * strike solve, otherwise null.
     */
    fun getQuotationPercentage(): Double? {
        return when(solveFor){
            SOLVE_FOR_COUPON_PERCENTAGE -> {
                strikePercentage
            }
            SOLVE_FOR_STRIKE_PERCENTAGE -> {
                couponPercentage
            }
            else -> null
        }
    }

    fun getSymbolListString(): String {
        // Underlyings with symbols X and Y give "X + Y"; a null list gives an empty string.
        return underlyings?.joinToString(" + "){ it.symbol } ?: ""
    }

    companion object {
        const val SOLVE_FOR_STRIKE_PERCENTAGE = "STRIKE_PERCENTAGE"
        const val SOLVE_FOR_COUPON_PERCENTAGE = "COUPON_PERCENTAGE"
    }
}
