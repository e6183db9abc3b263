/*
 * Defines alert kinds for quote monitoring and packs several of them into one integer code. Below
 * 300 a code names a single price, volume or order-book alert. From 300 up it is the sum of a
 * K-line period (1–3), a first-level indicator and, for RSI and moving-average alerts, a
 * third-level parameter. getGrandAlertTypeFromCode picks the indicator by range, getKLineAlertType
 * takes the period from code mod 4, and getAlertTypesFromCode subtracts both to recover the
 * parameter. The title functions map constants to localized strings through ResourceUtil, and the
 * remaining lists and predicates group types by handicap list and input mode.
 */
package com.quaroza.quote.data

import base.stock.data.contract.Contract
import base.stock.tools.ResourceUtil
import com.quaroza.service.quote.R

/**
 * Indicator and parameter code values are summands of a combined code; only the constants below
 * 300 map back one-to-one in getGrandAlertTypeFromCode.
 */
enum class AlertType(val code: Int){
    Null(0),

    /**
     * The periods 1–3 are the only summands that are not multiples of 100, which is what lets
     * getKLineAlertType recover them as the remainder mod 4.
     */
    DAILY(1),
    WEEKLY(2),
    MONTHLY(3),

    /*
     * 特殊情况，当type小于300时，无需K线类型
     */
    RiseTo(101),
    FallTo(102),
    RiseOver(103),
    FallOver(104),

    TurnoverOver(201),
    VolumeOver(202),
    TurnoverRateOver(203),

    Bid1VolumeOver(204),
    Ask1VolumeOver(205),
    Bid1PriceOver(206),
    Ask1PriceOver(207),


    /*
     * 一级指标
     */
    MACDOver0Bullish(300),
    MACDUnder0Bullish(400),
    MACDOver0Bearish(500),
    MACDUnder0Bearish(600),

    RSIOverbought(700),
    RSIOversold(800),

    MABullish(400),
    MABearish(900),


    /*
     * 当type大于700时，code为K线类型、一级指标与三级指标之和
     */

    /**RSI三级指标*/
    RSI6(0),
    RSI12(200),
    RSI24(400),

    /**均线三级指标*/

    MA5(900),
    MA10(1000),
    MA20(1100),
    MA30(1200),
    MA60(1300);

    /**
     * Only the three periods and the two RSI states get a shorter label; every other constant
     * reuses getTitleString.
     */
    fun getShortTitle(): String = when (this) {
        DAILY -> ResourceUtil.getString(R.string.common_sun_1)
        WEEKLY -> ResourceUtil.getString(R.string.common_weekly_2)
        MONTHLY -> ResourceUtil.getString(R.string.common_monthly_1)
        RSIOversold -> ResourceUtil.getString(R.string.common_oversold)
        RSIOverbought -> ResourceUtil.getString(R.string.common_overbought)
        else -> getTitleString()
    }


    /**
     * Every constant except Null has a string here, so only Null yields an empty title.
     */
    fun getTitleString(): String = when (this) {
        DAILY -> ResourceUtil.getString(R.string.common_daily)
        WEEKLY -> ResourceUtil.getString(R.string.common_weekly)
        MONTHLY -> ResourceUtil.getString(R.string.common_monthly_trend)
        RSIOversold -> ResourceUtil.getString(R.string.common_rsi_oversold)
        RSIOverbought -> ResourceUtil.getString(R.string.common_rsi_overbought)
        RiseTo -> ResourceUtil.getString(R.string.common_move_up_to)
        FallTo -> ResourceUtil.getString(R.string.common_move_down_to)
        RiseOver -> ResourceUtil.getString(R.string.common_day_up_over)
        FallOver -> ResourceUtil.getString(R.string.common_day_down_over)
        TurnoverOver -> ResourceUtil.getString(R.string.common_day_turnover_over)
        VolumeOver -> ResourceUtil.getString(R.string.common_day_volume_over)
        TurnoverRateOver -> ResourceUtil.getString(R.string.common_day_to_rate_over)
        Bid1VolumeOver -> ResourceUtil.getString(R.string.common_bid_vol_over)
        Ask1VolumeOver -> ResourceUtil.getString(R.string.common_ask_vol_over)
        Bid1PriceOver -> ResourceUtil.getString(R.string.common_bid_price_over)
        Ask1PriceOver -> ResourceUtil.getString(R.string.common_ask_over)
        MACDOver0Bullish -> ResourceUtil.getString(R.string.common_bullish_macd_over_)
        MACDOver0Bearish -> ResourceUtil.getString(R.string.common_bearish_macd_over_)
        MACDUnder0Bullish -> ResourceUtil.getString(R.string.common_bullish_macd_under_)
        MACDUnder0Bearish -> ResourceUtil.getString(R.string.common_bearish_macd_under_)
        MABullish -> ResourceUtil.getString(R.string.common_bullish_ma)
        MABearish -> ResourceUtil.getString(R.string.common_bearish_ma)
        RSI6 -> ResourceUtil.getString(R.string.common_nan_194)
        RSI12 -> ResourceUtil.getString(R.string.common_nan_192)
        RSI24 -> ResourceUtil.getString(R.string.common_nan_193)
        MA5 -> ResourceUtil.getString(R.string.common_nan_190)
        MA10 -> ResourceUtil.getString(R.string.common_nan_187)
        MA20 -> ResourceUtil.getString(R.string.common_nan_188)
        MA30 -> ResourceUtil.getString(R.string.common_nan_189)
        MA60 -> ResourceUtil.getString(R.string.common_nan_191)
        else -> ""
    }

    companion object {

        /**
         * MA sums start above 1300 (MABullish 400 + MA5 900 + DAILY 1 = 1301) and above 1800 for
         * MABearish (900 + 900 + 1 = 1801), while RSI sums lie between 701 and 1203, so ranges
         * alone pick the indicator.
         */
        fun getGrandAlertTypeFromCode(code: Int): AlertType {
            when {
                code < 300 -> {
                    return when (code) {
                        1 -> DAILY
                        2 -> WEEKLY
                        3 -> MONTHLY

                        101 -> RiseTo
                        102 -> FallTo
                        103 -> RiseOver
                        104 -> FallOver

                        201 -> TurnoverOver
                        202 -> VolumeOver
                        203 -> TurnoverRateOver

                        204 -> Bid1VolumeOver
                        205 -> Ask1VolumeOver
                        206 -> Bid1PriceOver
                        207 -> Ask1PriceOver

                        else -> Null
                    }
                }
                // Branches run from high to low, so each needs only a lower bound; reordering them
                // would misclassify codes, e.g. 1801 would match code > 1300 first.
                code > 1800 -> return MABearish
                code > 1300 -> return MABullish

                code > 700 -> {
                    // Hundreds parity separates the RSI states: Overbought 700 plus RSI6/12/24 (0,
                    // 200, 400) gives 7, 9 or 11, all odd, while Oversold 800 gives 8, 10 or 12;
                    // e.g. 902 → 9 → RSIOverbought.
                    val value = code / 100
                    return if (value and 1 == 0) {
                        RSIOversold
                    } else {
                        RSIOverbought
                    }
                }
                code > 600 -> return MACDUnder0Bearish
                code > 500 -> return MACDOver0Bearish
                code > 400 -> return MACDUnder0Bullish
                // A code of exactly 300, with no period added, decodes to Null.
                code > 300 -> return MACDOver0Bullish

                else -> return Null
            }
        }


        fun getKLineAlertType(code: Int): AlertType {
            // All other summands are multiples of 100 and so of 4, leaving the period: 902 % 4 = 2
            // → WEEKLY.
            return when (code % 4) {  //对于二级和三级指标指标，code%4 余数为0，对一级指标未处理
                1 -> DAILY
                2 -> WEEKLY
                3 -> MONTHLY
                else -> Null
            }
        }

        /**
         * Example: 902 gives WEEKLY (2) and RSIOverbought (700), leaving 902 − 2 − 700 = 200 →
         * RSI12, so the result is [WEEKLY, RSI12, RSIOverbought]; 301 gives [DAILY,
         * MACDOver0Bullish]. Codes below 300 give one element, possibly Null.
         */
        fun  getAlertTypesFromCode(code : Int): List<AlertType> {
            if (code < 300) {
                return listOf(getGrandAlertTypeFromCode(code))
            } else {
                val grandAlertType = getGrandAlertTypeFromCode(code)
                val kLineType = getKLineAlertType(code)
                var thirdAlertType = Null
                // For MA the remainder is the MA parameter: 1801 − 1 − 900 = 900 → MA5.
                if (code > 1300) {
                    thirdAlertType = getMA3rdAlertType((code - kLineType.code - grandAlertType.code))
                } else if (code > 700) {
                    thirdAlertType = getRsi3rdAlertType(code - kLineType.code - grandAlertType.code)
                }
                // The third type stays Null only for codes 300 to 700, because the MA and RSI
                // mappers fall back to MA60 and RSI24 rather than Null.
                if (thirdAlertType == Null) {
                    return listOf(kLineType, grandAlertType)
                }
                // The RSI parameter is placed before the indicator, the MA parameter after it.
                return if (isRsi3rdAlertType(thirdAlertType)) {
                    listOf(kLineType, thirdAlertType, grandAlertType)
                } else {
                    listOf(kLineType, grandAlertType, thirdAlertType)
                }
            }
        }

        private fun getMA3rdAlertType(diff: Int): AlertType {
            return when (diff) {
                900 -> MA5
                1000 -> MA10
                1100 -> MA20
                1200 -> MA30

                else -> MA60
            }
        }

        private fun getRsi3rdAlertType(diff: Int): AlertType {
            return when (diff) {
                0 -> RSI6
                200 -> RSI12
                else -> RSI24
            }
        }

        private val rsi3rdAlertTypes = listOf(RSI6, RSI12, RSI24)
        fun isRsi3rdAlertType(alertType: AlertType): Boolean {
            return rsi3rdAlertTypes.contains(alertType)
        }

        private val ma3rdAlertTypes = listOf(MA5, MA10, MA20, MA30, MA60)
        fun isMA3rdAlertType(alertType: AlertType): Boolean {
            return ma3rdAlertTypes.contains(alertType)
        }

        /**
         * These identify the first-level indicators that getAlertTypesFromCode pairs with a
         * third-level parameter.
         */
        fun hasRsiAlertTypes(alertType: AlertType): Boolean {
            return alertType == RSIOverbought || alertType == RSIOversold
        }

        fun hasMaAlertTypes(alertType: AlertType): Boolean {
            return alertType == MABullish || alertType == MABearish
        }

        val priceAlerts = listOf(RiseTo, FallTo, RiseOver, FallOver)
        /**
         * The eight first-level indicators, which isGrandIndicatorAlert checks against.
         */
        val grandIndicatorAlerts = listOf(
            MACDOver0Bullish,
            MACDOver0Bearish,
            MACDUnder0Bullish,
            MACDUnder0Bearish,
            RSIOverbought,
            RSIOversold,
            MABullish,
            MABearish
        )
        val optionOrWiAlerts = listOf(TurnoverOver, VolumeOver)
        /**
         * Futures are tested first, so a contract that is both a future and CN or HK gets the
         * futures list, which lacks TurnoverOver and TurnoverRateOver; CN and HK lack the four
         * order-book types. A null contract gets the same seven as the final branch.
         */
        fun getHandicapAlerts(contract: Contract?): List<AlertType> {
            return contract?.let {
                when {
                     contract.isFuture() -> {
                        listOf(
                            VolumeOver,
                            Bid1PriceOver,
                            Ask1PriceOver,
                            Bid1VolumeOver,
                            Ask1VolumeOver
                        )
                    }
                     contract.isCn() || contract.isHk()-> listOf(TurnoverOver, VolumeOver, TurnoverRateOver)
                    else -> listOf(
                        TurnoverOver,
                        VolumeOver,
                        TurnoverRateOver,
                        Bid1PriceOver,
                        Ask1PriceOver,
                        Bid1VolumeOver,
                        Ask1VolumeOver
                    )
                }
            } ?: listOf(
                TurnoverOver,
                VolumeOver,
                TurnoverRateOver,
                Bid1PriceOver,
                Ask1PriceOver,
                Bid1VolumeOver,
                Ask1VolumeOver
            )
        }

        /**
         * The price, percentage and decimal predicates split the eleven codes 101–207 so that each
         * falls in exactly one mode; periods and indicators fall in none.
         */
        fun isInPriceMode(type: AlertType) = (type == RiseTo || type == FallTo
                || type == Bid1PriceOver
                || type == Ask1PriceOver)

        /**
         * Only the two absolute price targets pop up.
         */
        fun shouldPopup(type: AlertType) = type == RiseTo || type == FallTo
        fun isInPercentageMode(type: AlertType) =
            (type == RiseOver || type == FallOver || type == TurnoverRateOver)

        fun isInDecimalMode(type: AlertType) =
            (type == TurnoverOver || type == VolumeOver || type == Bid1VolumeOver
                    || type == Ask1VolumeOver)

        fun isGrandIndicatorAlert(alertType: AlertType) = alertType in grandIndicatorAlerts
    }
}
