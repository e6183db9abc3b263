/*
 * Models an IPO coupon read by Gson. Its raw detail JSON is turned on demand into a typed Detail
 * subclass, chosen by the coupon's type string. ReductionDetail, FinancingDetail and
 * QuantityDetail tell their variants apart by the _type that detailBean copies in after parsing,
 * so their checks only work on beans obtained through that getter. The companion converts coupon
 * lists to JSON and back, and copy uses that round trip as a deep copy.
 */
package com.quaroza.kernel.data.ipo

import base.stock.tools.GsonHelper
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.quaroza.tigerkernel.R

class IpoCoupon {

    var couponId: String? = null
    var couponRecordId: String? = null

    /**
     * Both this and type accept an alternate key when parsing, but Gson writes only the primary
     * name, so toJson output still parses back through from.
     */
    @SerializedName("expiredOn", alternate = [ "couponExpiredOn" ])
    var expiredOn: Long = 0L

    @SerializedName("type", alternate = [ "couponType" ])
    var type: String? = null

    var name: String? = null
    var available: Boolean = false
    /**
     * Kept as an untyped JSON tree because its shape depends on type, and detailBean parses it
     * into the matching class.
     */
    var detail: JsonElement? = null

    @Transient
    private var _detailBean: Detail? = null

    val detailBean: Detail?
        get() {
            // Parses once and caches the result. A null detail returns null without parsing. An
            // unknown type also leaves the cache empty, so every later read tries again and gets
            // null.
            if (_detailBean == null && detail != null) {
                // Fee and interest reductions share ReductionDetail, and the two allocation types
                // share QuantityDetail, so the copied _type is the only thing that later tells
                // each pair apart.
                _detailBean = when(type) {
                    TYPE_FEE_REDUCTION -> GsonHelper.fromJson(detail, ReductionDetail::class.java)
                    TYPE_INTEREST_REDUCTION -> GsonHelper.fromJson(detail, ReductionDetail::class.java)
                    TYPE_FINANCING -> GsonHelper.fromJson(detail, FinancingDetail::class.java)
                    TYPE_ADD_QUANTITY -> GsonHelper.fromJson(detail, QuantityDetail::class.java)
                    TYPE_FORCED_QUANTITY -> GsonHelper.fromJson(detail, QuantityDetail::class.java)
                    else -> null
                }?.also {
                    it._type = type
                }
            }
            return _detailBean
        }

    var _index: Int = 0

    val isFinancing: Boolean
        get() = type == TYPE_FINANCING

    val deadlineString: String
        get() = ResourceUtil.getString(R.string.common_deadline_s_1,
            TimeUtil.toString(expiredOn, "yyyy/MM/dd HH:mm"))

    companion object {

        const val TYPE_FEE_REDUCTION = "HANDLING_FEE_REDUCTION" // 手续费减免
        const val TYPE_INTEREST_REDUCTION = "INTEREST_REDUCTION" // 息率优惠
        const val TYPE_FINANCING = "FINANCING" // 融资认购
        const val TYPE_ADD_QUANTITY = "ALLOCATION_ADD_QUANTITY"
        const val TYPE_FORCED_QUANTITY = "ALLOCATION_FORCED_QUANTITY"

        // A null list gives a null string rather than the JSON literal null, and from maps that
        // back to a null list.
        @JvmStatic
        fun toJson(coupons: List<IpoCoupon>?): String? {
            return if (coupons != null) {
                GsonHelper.toJson(coupons)
            } else {
                null
            }
        }

        @JvmStatic
        fun from(json: String?): List<IpoCoupon>? {
            // Both null and empty input return null instead of an empty list.
            return if (!json.isNullOrEmpty()) {
                GsonHelper.fromJson<List<IpoCoupon>>(json, object : TypeToken<List<IpoCoupon>>() {}.type)
            } else {
                null
            }
        }

        // The copies share no objects with src, and each detail is a freshly parsed tree. Cached
        // detail beans are dropped, but _index is kept because it is serialized.
        @JvmStatic
        fun copy(src: List<IpoCoupon>?): List<IpoCoupon>? {
            return from(toJson(src))
        }

    }

    open class Detail {

        /**
         * Filled by IpoCoupon.detailBean from the coupon's type; the subclass type checks read it
         * instead of any field in the detail JSON.
         */
        var _type: String? = null

    }

    /** 顶格申购 / 保证配额 **/
    class QuantityDetail : Detail() {

        var quantity: Int = 0

        var firstSubscribeOnly: Boolean = false

        fun isForceQuantity(): Boolean {
            return _type == TYPE_FORCED_QUANTITY
        }

        fun getQuantityString(isTransparent: Boolean, isWithUnit: Boolean): String {
            // && binds tighter than ||, so the plus-prefixed count shows for add-quantity coupons
            // always and for forced ones only when isTransparent. Otherwise a forced coupon shows
            // the minimum-shares text, and any other type shows an empty string.
            return if (_type == TYPE_ADD_QUANTITY
                || _type == TYPE_FORCED_QUANTITY && isTransparent
            ) {
                NumberUtil.formatInteger(quantity.toDouble(), true).run {
                    if (isWithUnit) {
                        ResourceUtil.getString(R.string.common_s_shares, "+$this")
                    } else {
                        "+$this"
                    }
                }
            } else if (_type == TYPE_FORCED_QUANTITY) {
                ResourceUtil.getString(R.string.common_min_shares)
            } else ""
        }

    }

    /** 手续费 / 利息 **/
    class ReductionDetail : Detail() {

        var subscriptionMethods: List<String>? = null
        /**
         * NaN stands for a field missing from the JSON, because Gson leaves unset fields at these
         * defaults.
         */
        var maxAmount: Double = Double.NaN
        var interestRate: Double = Double.NaN
        /**
         * HKD applies only when the key is missing; an explicit JSON null leaves it null, and
         * getQuantityString then leaves out the currency.
         */
        var currency: String? = "HKD"

        val maxAmountString: String
            get() = NumberUtil.doubleBigToStringWithUnit(maxAmount, 2, 0)

        /** 优惠息率率 */
        val interestRateString: String
            get() = NumberUtil.formatNumber(100.times(IpoData.interestRateCompat(interestRate)), 0, 3) + "%"

        fun isFeeReduction(): Boolean {
            return _type == TYPE_FEE_REDUCTION
        }

        fun isInterestRateReduction(): Boolean {
            // A zero or missing rate does not count as an interest reduction, so getQuantityString
            // falls back to the amount-only form.
            return _type == TYPE_INTEREST_REDUCTION && interestRate.run { !isNaN() && this != 0.0 }
        }

        fun isSubscriptionMethodCashOnly(): Boolean {
            return isSubscriptionMethodOnly("CASH")
        }

        fun isSubscriptionMethodFinancingOnly(): Boolean {
            return isSubscriptionMethodOnly("FINANCING")
        }

        /**
         * True only for a list holding exactly one entry equal to method; a null list or one with
         * several entries gives false.
         */
        fun isSubscriptionMethodOnly(method: String): Boolean {
            return subscriptionMethods?.run {
                this.size == 1 && this.contains(method)
            } ?: false
        }

        fun getQuantityString(): String {
            // An interest reduction gives a minus sign, the rate percent, then the cap and
            // currency in parentheses. Any other reduction gives minus, the cap and the currency,
            // and the currency is left out when it is null.
            return if (isInterestRateReduction()) {
                "-$interestRateString${currency?.run { "($maxAmountString $this)" } ?: "($maxAmountString)"}"
            } else (
                currency?.run { "-$maxAmountString $currency" } ?: "-$maxAmountString"
            )
        }

    }

    /** 融资认购 - 额度 / 利息 **/
    class FinancingDetail : Detail() {

        var remainingPlaces: Int? = null
        var marginRate: Double = Double.NaN // 保证金比率
        var maxAmount: Double = Double.NaN // 融资上限金额
        var interestRate: Double = Double.NaN // 融资利率

        /** 融资杠杆 */
        val leverate: Double
            get() = IpoData.marginRateToLeverate(marginRate)

        val interestRateString: String
            get() = IpoData.interestRateCompatString(interestRate)

        val maxAmountString: String
            get() = NumberUtil.doubleBigToStringWithUnit(maxAmount, 2, 0)

        val remainingPlacesString: String
            get() {
                // Null shows nothing. A count of zero or below shows the supplementing text
                // instead of a count.
                val rP = remainingPlaces ?: return ""
                return if (rP > 0) {
                    ResourceUtil.getString(R.string.common_s_left, rP.toString())
                } else {
                    ResourceUtil.getString(R.string.common_supplementing)
                }
            }

    }

}
