/*
 * Holds one IPO subscription financing option and turns its rates, fees and close time into
 * display strings through resource lookups. Predicates classify the option by its
 * subscriptionMethod string, its marginRate and its type code. The companion's getFriendlyList
 * picks one coupon and binds it to the first matching coupon-type option. It returns that option
 * first, then every non-coupon option in input order.
 */
package com.quaroza.kernel.data.ipo

import android.text.TextUtils
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil
import base.stock.tools.TimeUtil
import base.stock.tools.toIntFormat
import com.quaroza.common.QuoteTime
import com.quaroza.tigerkernel.R

/**
 * 牛牛认购的IPO杠杆对象
 */
data class FinancingInfo constructor(
        val applyFundLimit: Double,
        val availableFundLimit: Double,
        val closeTime: Long,
        var couponIds: MutableList<String>? = null,
        val financingId: Long,
        val interestRate: Double,
        var ipoName: String?,
        val isAtValidTime: Boolean,
        val isAvailable: Boolean,
        val marginRate: Double,
        val threshold: Double,
        val maxSubscribeLimit: Double,
        var message: String?,
        var eventType: String?,
        val openTime: Long,
        val subscriptionMethod: String,
        val type: Int,
        var processFee: Double,
        var settleFee: Double,
        var brokerageFeeRate: Double,
        var minBrokerageFee: Double = 10.0,
        var piAvailableAmountLimit: Double = 10.0,
        var piMinSubscribeAmount: Double = 0.0,
        var piMaxSubscribeAmount: Double = 0.0,
        var channelFeeRate: Double?,
        var supportPI: Boolean = false,
        var minSubscribeLimit: Double = 0.0,
        var minSubscribeAmount: Double = 0.0,
        var maxSubscribeAmount: Double = 0.0,
        var minSubscribeQuantity: Int,
        var maxSubscribeQuantity: Int
) {
	class FinancingType {
		companion object {
			// 基础杠杆（牛牛认购原有的）
			const val BASIC = 1
			// 高级杠杆
			const val ADVANCED = 2
			// 优惠券杠杆
			const val COUPON = 3
			// 现金认购
			const val CASH = 4
		}
	}

	class EventEnum {
		companion object {
			const val TO_EXCHANGE = "TO_EXCHANGE"
			const val TO_DEPOSIT = "TO_DEPOSIT"
		}
	}

	/**
	 * Set only by getFriendlyList, which clears it on every input entry before binding the chosen
	 * coupon to at most one of them.
	 */
	var couponBinding: IpoCoupon? = null

	val isFinancingTypeCoupon: Boolean
		get() = FinancingType.COUPON == type

	/**
	 * Cash wins over any marginRate, and a zero marginRate gives the prime or full-financing
	 * label. Otherwise the i18n form shows the rate, so 50.0 gives "50%" plus the margin text, and
	 * the other form shows the IpoData.marginRateToLeverate result truncated to an integer.
	 */
	fun getMarginRateString(isI18n: Boolean): String = when {
		isSubscriptionMethodCash() -> ResourceUtil.getString(R.string.common_cash_1)
		0.0 == marginRate -> when (isI18n) {
			true -> ResourceUtil.getString(R.string.common_prime_subscription)
			else -> ResourceUtil.getString(R.string.common_fully_financing_subscription)
		}
		else -> when (isI18n) {
			true -> "${marginRate.toIntFormat()}%${ResourceUtil.getString(R.string.common_margin_3)}"
			else -> ResourceUtil.getString(R.string.common_s_x_leverage, IpoData.marginRateToLeverate(marginRate).toInt().toString())
		}
	}

	fun getInterestRateString(): String = ResourceUtil.getString(R.string.common_int_rate_s, IpoData.interestRateCompatString(interestRate))

	fun getDeadlineString(withFix: Boolean = true): String {
		// A close time in year 2100 is shown as the to-be-confirmed text instead of a formatted
		// date.
		var timeStr = when (TimeUtil.getYear(closeTime) == 2100) {
			true -> ResourceUtil.getString(R.string.common_to_be_confirmed)
			else -> TimeUtil.toString(closeTime, "yyyy/MM/dd HH:mm")
		}
		if (withFix) timeStr = ResourceUtil.getString(R.string.common_deadline_s_1, timeStr)
		return timeStr
	}

	/**
	 * Compares against QuoteTime.serverTime rather than the device clock; a server time equal to
	 * closeTime still counts as not missed.
	 */
	fun missDeadline() = QuoteTime.serverTime > closeTime

	fun isSubscriptionMethodCash() = "CASH" == subscriptionMethod

	/**
	 * Prime and guarantee both need the "FINANCING" method and differ only on whether marginRate
	 * is exactly zero; a cash option is neither.
	 */
	fun isSubscriptionMethodPrime() = "FINANCING" == subscriptionMethod && 0.0 == marginRate

	fun isSubscriptionMethodGuarantee() = "FINANCING" == subscriptionMethod && 0.0 != marginRate

	/**
	 * Nonzero marginRate with zero interest shows the margin percentage; with interest it shows
	 * leverage plus the interest-rate text.
	 */
	fun getSimpleSubscriptionMethodString(): String = when {
		isSubscriptionMethodCash() -> ResourceUtil.getString(R.string.common_cash_1)
		0.0 == marginRate -> ResourceUtil.getString(R.string.common_prime_subscription_1)
		else -> when (0.0 == interestRate) {
			true -> "${marginRate.toIntFormat()}%${ResourceUtil.getString(R.string.common_margin_3)}"
			else -> ResourceUtil.getString(R.string.common_s_levelageint_rate_s, IpoData.marginRateToLeverate(marginRate).toInt().toString(), IpoData.interestRateCompatString(interestRate))
		}
	}

	/**
	 * Case-insensitive, and false when eventType is null.
	 */
	fun isEventExchange(): Boolean = "TO_EXCHANGE".equals(eventType, true)

	fun isEventDeposit(): Boolean = "TO_DEPOSIT".equals(eventType, true)

	/**
	 * A null currency leaves a trailing space after the amount.
	 */
	fun getProcessFeeString(currency: String?): String = NumberUtil.doubleToString(processFee) + " " + (currency ?: "")

	fun getSettlementFeeString(currency: String?): String = NumberUtil.doubleToString(settleFee) + " " + (currency ?: "")

	fun isTurbo() = (this.type == 5)

	companion object {

		// When callers pass no result list, each call clears and refills this one shared list, so
		// a list returned earlier changes on the next call.
		@JvmStatic
		private val tmp = mutableListOf<FinancingInfo>()

		@JvmStatic fun getFriendlyList(list: List<FinancingInfo>?, coupons: List<IpoCoupon>?, selectedCouponRecordId: String?, result: MutableList<FinancingInfo>?): List<FinancingInfo> {
			val res = result ?: tmp
			res.clear()
			if (list == null) return res
			list.forEach { it.couponBinding = null }
			// Coupon choice falls back in order: the one whose couponRecordId equals
			// selectedCouponRecordId, then the first available, then the first of any. With null
			// or empty coupons, nothing is bound.
			var coupon = coupons?.firstOrNull { TextUtils.equals(selectedCouponRecordId, it.couponRecordId) }
			if (coupon == null) {
				coupon = coupons?.firstOrNull { it.available }
			}
			if (coupon == null) {
				coupon = coupons?.firstOrNull()
			}
			if (coupon != null) {
				var couponFinancingInfo: FinancingInfo? = null
				for (f in list) {
					val ids = f.couponIds
					// Only coupon-type options can bind. One with couponIds matches if they
					// contain the coupon's couponId; one without matches when its marginRate
					// string equals the coupon's FinancingDetail marginRate string. The first
					// match ends the loop.
					if (f.isFinancingTypeCoupon) {
						if (ids != null) {
							if (ids.contains(coupon.couponId)) {
								couponFinancingInfo = f
								break
							}
						} else if (TextUtils.equals((coupon.detailBean as? IpoCoupon.FinancingDetail)?.marginRate?.toString(), f.marginRate.toString())) {
							couponFinancingInfo = f
							break
						}
					}
				}
				// The bound option goes in first; unmatched coupon-type options are left out of
				// the result.
				couponFinancingInfo?.let {
					it.couponBinding = coupon
					res.add(it)
				}
			}
			// Non-coupon options keep their input order after any bound coupon option.
			list.mapNotNull { f -> f.takeIf { !it.isFinancingTypeCoupon } }
					.forEach { res.add(it) }
			return res
		}
	}

}
