/*
 * Holds the result of checking an order before it is submitted, converted to and from JSON by the
 * companion's GsonHelper calls. The raw margin, commission and preview fields are read through
 * derived getters. getErrorText prefers the error message, then falls back to a margin warning.
 * The isOmnibus flag decides which margin fields the margin getters return.
 */
package base.stock.tiger.trade.data

import android.text.TextUtils
import base.stock.data.Region
import base.stock.tiger.trade.R
import base.stock.tools.GsonHelper
import base.stock.tools.ResourceUtil
import com.quaroza.kernel.data.trade.Charge

class CheckOrderResult {
    var success: Boolean = false // 检查结果正常，可以提交订单了.
    var networkError: Boolean = false
    var errorMsg: String? = null
    var orderHint: String? = null
    var blockError: Boolean = false

    // 投资组合
    var prevMargin: Double = 0.0
    var region: Region? = null
    var serverTime: Long = 0

    // 综合账户
    var maintMargin: Double = 0.0 //维持保证金

    var commission: Double = 0.0//手续费

    var minCommission: Double = 0.0//最新手续费范围下限

    var maxCommission: Double = 0.0//最新手续费范围上限

    var initMargin: Double = 0.0//初始保证金

    var equityWithLoan: Double = 0.0 //发订单前账户价值

    var initMarginReq: Double = 0.0//发订单后提交保证金

    var excessLiquidity: Double = 0.0 //发订单前超额流动保证金

    var overnightLiquidation: Double = 0.0//发订单前隔夜流动保证金

    var availableEE: Double = 0.0 //下单后超额流动金额

    var assetCurrency: String? = null

    var orderPreview: OrderPreview? = null
    var bondPreview: BondPreview? = null
    var optionExercisePreview: ExerciseOptionPreview? = null

    var assetPreviewChange: AssetPreview? = null

    val orderCurrency: String?
        get() = orderPreview?.currency

    val commissionCurrency: String?
        get() = orderPreview?.commissionPreview?.currency

    class OrderPreview {
        var currency: String? = null
        var commissionPreview: CommissionPreview? = null
    }

    class CommissionPreview {
        var currency: String? = null
        var charges: List<Charge>? = null
    }

    class AssetPreview {
        var currency: String? = null
        /**
         * Starts as NaN rather than 0.0, so an unset value stays apart from a real zero.
         */
        var availableEE = Double.NaN
    }

    data class BondPreview(var ytm: Double? = null, var ptm: Double? = null)

    data class ExerciseOptionPreview(val exerciseRequirement: Double? = null)

    /**
     * Rejects the INVALID_COMMISSION sentinel and any value at or below zero: MAX_VALUE and 0.0
     * both give false, while 1.5 gives true.
     */
    fun validate(commission: Double): Boolean {
        return commission != INVALID_COMMISSION && commission > 0.0
    }

    fun marginError(): Boolean {
        // An equityWithLoan of 0.0 never counts as a margin error, so initMarginReq 500 with
        // equityWithLoan 0.0 gives false, while equityWithLoan 400 gives true.
        return initMarginReq > equityWithLoan && equityWithLoan != 0.0
    }

    /**
     * A non-empty errorMsg wins over the margin warning, and null comes back when neither applies.
     */
    fun getErrorText(): String? {
        return when {
            this.isError -> {
                errorMsg
            }
            marginError() -> {
                ResourceUtil.getString(R.string.common_reminder_margin_will_exceed_total)
            }
            else -> null
        }
    }

    val isCommissionValid: Boolean
        get() = (validate(commission) || validate(maxCommission) || validate(minCommission))

    val isFixedCommissionValid: Boolean
        get() = validate(commission)


    val isError: Boolean
        get() = !TextUtils.isEmpty(errorMsg)

    val isHint: Boolean
        get() = !TextUtils.isEmpty(orderHint)


    /**
     * Omnibus returns initMargin as is, while other accounts return the change from prevMargin:
     * initMargin 1200 and prevMargin 1000 give 200.
     */
    fun getOrderMargin(isOmnibus: Boolean): Double {
        return if (isOmnibus) initMargin else globalOrderMarginChange
    }

    private val globalOrderMarginChange: Double
        get() = initMargin - prevMargin

    /**
     * For non-omnibus accounts, initMargin here stands for the margin after the order.
     */
    fun getMarginAfterOrder(isOmnibus: Boolean): Double {
        return if (isOmnibus) initMarginReq else initMargin
    }

    /**
     * An error message is shown only when the check did not succeed and errorMsg is non-empty.
     */
    fun showErrorMsg(): Boolean {
        return !success && this.isError
    }

    companion object {
        /**
         * A commission equal to this value fails validate.
         */
        val INVALID_COMMISSION = Double.MAX_VALUE

        @JvmStatic
        fun fromJson(json: String?): CheckOrderResult? {
            return GsonHelper.fromJson(json, CheckOrderResult::class.java)
        }

        @JvmStatic
        fun toJson(checkOrderResult: CheckOrderResult?): String? {
            return GsonHelper.toJson(checkOrderResult)
        }
    }
}
