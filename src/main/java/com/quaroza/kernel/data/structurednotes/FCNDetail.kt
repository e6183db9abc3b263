/*
 * Holds the terms of one structured note, with its issuer, barriers, schedule and underlyings, and
 * turns them into display strings. Each nullable number becomes either a formatted value or the
 * shared placeholder string `R.string.common_22`.
 */
package com.quaroza.kernel.data.structurednotes

import base.stock.data.Currency
import base.stock.tools.NumberUtil
import base.stock.tools.ResourceUtil

import com.quaroza.tigerkernel.R

data class FCNDetail(
        val couponPercentage: Double?,
        val currency: String,
        val effectiveDateOffset: Int,
        val issuer: String,
        val issuerId: Int,
        val issuerName: String,
        val issuerShortName: String,
        val issueDocument: String,
        val knockInPercentage: Double,
        val knockInType: String,
        val knockOutPercentage: Double?,
        val knockOutType: String,
        val knockOutTypeDesc: String,
        val name: String,
        val formatName: String?,
        val notePricePercentage: Double,
        val observationFrequency: Int?,
        val productType: String,
        val quoteDetailId: String,
        val riskRating: String,
        val secType: String,
        val solveFor: String,
        val strikePercentage: Double?,
        val paymentFrequency: Int?,
        val symbol: String,
        val tenor: Int?,
        val underlyings: List<Underlying>,
        val startingThreshold: Double?,
        val issueDate: Long?,
        val maturityDate: Long?
)
{
    fun getTenorMonth() = tenor.formatMonthOrNon()
	
	/**
	 * Coupon, strike and knock-out share one pattern: null gives the placeholder, otherwise the
	 * number is formatted with precision argument 2 and "%" is appended.
	 */
	fun getCouponPercentageString(): String {
		return if(couponPercentage == null) {
			ResourceUtil.getString(R.string.common_22)
		} else {
			NumberUtil.formatNumber(couponPercentage, 2) + "%"
		}
	}
	
	fun getMinTradingAmountString(): String {
		return if(startingThreshold == null) {
			ResourceUtil.getString(R.string.common_22)
		} else {
			// The symbol is looked up from the `currency` name, and the threshold is formatted
			// with a unit by `doubleBigToStringWithUnit`.
			Currency.getCurrencyByName(currency).symbol + NumberUtil.doubleBigToStringWithUnit(startingThreshold, true)
		}
	}
	
	fun getStrikePriceString(): String {
		return if(strikePercentage == null) {
			ResourceUtil.getString(R.string.common_22)
		} else {
			NumberUtil.formatNumber(strikePercentage, 2) + "%"
		}
	}
	
	fun getPaymentFrequencyString() = paymentFrequency.formatMonthOrNon()
	
	/**
	 * As a member extension, this can only be called inside `FCNDetail`. A value of 6 gives "6"
	 * followed by the `mobile_comm_common_m_1` suffix, and null gives the placeholder.
	 */
	fun Int?.formatMonthOrNon(): String {
		return if(this == null) {
			ResourceUtil.getString(R.string.common_22)
		} else {
			this.toString() + ResourceUtil.getString(R.string.mobile_comm_common_m_1)
		}
	}
	
	/**
	 * Returns a theme attribute id, not a drawable id, so callers must resolve it against the
	 * theme. A tenor of 1 or 2 picks its own picture, while null or any other value, including 0,
	 * falls to the multi-month picture.
	 */
	fun getScenarioesIllustrationDrawableId() = when {
		tenor != null && tenor == 1 -> R.attr.icFcnScenarioesIllustrationOneMonth
		tenor != null && tenor == 2 -> R.attr.icFcnScenarioesIllustrationTwoMonths
		else -> R.attr.icFcnScenarioesIllustrationMultiMonths
	}
	
	fun getObservationFrequencyString() = observationFrequency.formatMonthOrNon()

	fun getKnockOutPercentageString(): String {
		return if(knockOutPercentage == null) {
			ResourceUtil.getString(R.string.common_22)
		} else {
			NumberUtil.formatNumber(knockOutPercentage, 2) + "%"
		}
	}
}
