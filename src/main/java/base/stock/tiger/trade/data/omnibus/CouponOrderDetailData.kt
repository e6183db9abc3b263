/*
 * Builds the fee breakdown rows for an order: an optional upfront fee row, a title row per charge
 * category, detail rows with any matching rebate applied, and a closing total row. Rebates are
 * matched by category and then by detail type, and each applied rebate lowers both its detail row
 * and its category title, so the total reflects it.
 */
package base.stock.tiger.trade.data.omnibus

import android.content.Context

import base.stock.tools.ResourceUtil

import com.google.gson.annotations.SerializedName
import com.quaroza.kernel.data.trade.Charge
import com.quaroza.kernel.data.trade.ChargeItem
import com.quaroza.kernel.data.trade.ShowChargeItem

class CouponOrderDetailData {

    /**
     * Gson reads this field from the JSON key ORDER_REBATE.
     */
    @SerializedName("ORDER_REBATE")
    var orderRebate: RebateDetail? = null
    var charges: List<ChargeRebate>? = null
    var failMsg: List<String>? = null

    companion object {
        fun getShowChargeListItems(
            context: Context,
            upfrontFee: Double,
            charges: List<Charge>?,
            chargeRebates: List<ChargeRebate>?
        ): List<ShowChargeItem> {
            val list = mutableListOf<ShowChargeItem>()
            // A NaN upfrontFee means there is no upfront fee. With no charges as well, the result
            // is empty and has no total row.
            if (upfrontFee.isNaN() && charges.isNullOrEmpty()) return list

            if (!upfrontFee.isNaN()) {
                list.add(ShowChargeItem(true, null, ResourceUtil.getString(com.quaroza.tigerkernel.R.string.mobile_comm_common_upfront_fee), null, upfrontFee, upfrontFee))
            }
            charges?.forEach { charge ->
                val chargeRebate = chargeRebates?.find { it.category == charge.category }
                val titleitem = ShowChargeItem(
                    true, null, if (charge.category == "TIGER") ResourceUtil.getString(com.quaroza.tigerkernel.R.string.common_commissions) else charge.categoryDesc, null,
                    charge.total, charge.total
                )
                list.add(titleitem)
                // A "TIGER" title takes the commission label and never gets rebates, so its
                // discounted amount stays equal to its total.
                if (charge.category != "TIGER") { // 老虎自身的费用不显示明细
                    charge.details?.forEach { detail ->
                        var rebate: RebateDetail? = null
                        chargeRebate?.details?.find { it.type == detail.type }?.let { rebate = it }
                        var afterDiscountAmount = detail.originalAmount
                        // For example, a title with a total of 10 and a detail of 4 rebated by 1
                        // gives a detail row going from 4 to 3, and the title becomes 10 to 9.
                        if (rebate != null && rebate!!.isRebated) {
                            val rebateAmount = rebate!!.amount
                            afterDiscountAmount = detail.originalAmount - rebateAmount // afterDiscountAmount先默认是原价，如果减免了，就减去减免的金额
                            titleitem.afterDiscountAmount = titleitem.afterDiscountAmount - rebateAmount // 费用原价不变，需要更新减免之后的金额
                        }
                        // The rebate's statusDesc is shown even when isRebated is false; it is
                        // null when no rebate matched.
                        list.add(ShowChargeItem(false, detail.type, detail.typeDesc, rebate?.statusDesc, detail.originalAmount, afterDiscountAmount))
                    }
                }
            }
            // 算一遍总额，只统计标题项
            var originalAmount = 0.0
            var afterDiscountAmount = 0.0
            // Only title rows are summed; rebates reach the total only through the amounts already
            // subtracted from their titles.
            list.forEach {
                if (it.isTitle) {
                    originalAmount += it.originalAmount
                    afterDiscountAmount += it.afterDiscountAmount
                }
            }
            // For example, an upfront fee of 2 and a title of 10 to 9 give a total of 12 to 11.
            list.add(ShowChargeItem(true, null, context.getString(com.quaroza.tigerkernel.R.string.common_total_cost), null, originalAmount, afterDiscountAmount))
            return list
        }
    }
}
