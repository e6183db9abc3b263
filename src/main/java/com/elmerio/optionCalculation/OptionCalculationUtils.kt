/*
 * Runs option pricing, Greek calculations, valuation-date updates and combo-strategy calculations
 * through static methods that use either the native library or OptionCalculationEngine. init sets
 * a volatile flag when the library loads, and every later call reads that flag, so calls made
 * before init go to the engine. Date strings are split into int arrays and packed with the other
 * inputs into a parameter object. That object goes to the callee with an empty result object for
 * the callee to fill. A return code of 0 means success; other codes or thrown errors become NaN,
 * DEFAULT or -1, but the combo call returns or throws directly.
 */
package com.elmerio.optionCalculation

import android.text.TextUtils

class OptionCalculationUtils {

    companion object {

        /** Whether the native library is loaded; without it the JVM engine does the work. */
        @Volatile
        private var nativeLoaded = false

        /**
         * A failure never clears the flag, so calling init again after an earlier success keeps
         * the native path.
         */
        @JvmStatic
        fun init() {
            try {
                // A failed library load is swallowed here; the wrappers below then use
                // OptionCalculationEngine, which does the same calculations on the JVM.
                System.loadLibrary("option_calculation")
                // Set only after loadLibrary returns, so a failed load leaves the flag false.
                nativeLoaded = true
            } catch (ignore: Throwable) {
            }
        }

        /**
         * 美式期权Baw计算
         * */
        @JvmStatic
        fun optionPriceAmericanBaw(
            isIndexOption: Boolean,
            type: Int,
            underlying: Double,
            strike: Double,
            riskFreeRate: Double,
            dividendYield: Double,
            volatility: Double,
            settlementDate: String,
            expiryDate: String
        ): Double {
            // An empty date returns NaN before any parsing or engine call.
            if (TextUtils.isEmpty(expiryDate) || TextUtils.isEmpty(settlementDate)) {
                return Double.NaN
            }

            // Each "/"-separated part becomes one int, e.g. "12/3/4" gives [12, 3, 4]; this
            // parsing comes before the try below, so a non-numeric part throws to the caller
            // instead of returning NaN.
            val expiryDateArray = expiryDate.split("/").map { it.toInt() }.toIntArray()
            val settlementDateArray = settlementDate.split("/").map { it.toInt() }.toIntArray()

            val priceAmericanBawParam = PriceAmericanBawParam(
                isIndexOption,                     //是否指数期权
                type,                              //期权类型
                underlying,                        //标的价格
                strike,                            //行权价格
                riskFreeRate,                      //无风险利率
                dividendYield,                     //股息率
                volatility,                        //波动率
                settlementDateArray,               //估价日期
                expiryDateArray,                   //到期日
            )

            // Acts as an out-parameter; its npv is read only when the callee returns 0.
            val priceAmericanBawResult = PriceAmericanBawResult()

            return try {
                val ret = if (nativeLoaded) nativeOptionPriceAmericanBaw(priceAmericanBawParam, priceAmericanBawResult)
                else OptionCalculationEngine.optionPriceAmericanBaw(priceAmericanBawParam, priceAmericanBawResult)
                when(ret) {
                    0 -> priceAmericanBawResult.npv
                    else -> Double.NaN
                }
            } catch (ignore: Throwable) {
                Double.NaN
            }
        }

        /**
         * 美式期权Baw计算
         * */
        @JvmStatic
        private external fun nativeOptionPriceAmericanBaw(
            param: PriceAmericanBawParam,
            result: PriceAmericanBawResult
        ): Int

        /**
         * 期权希腊字母计算
         * */
        @JvmStatic
        fun calcOptionIndex(
            isIndexOption: Boolean,
            type: Int,
            underlying: Double,
            strike: Double,
            riskFreeRate: Double,
            optionPrice: Double,
            dividendYield: Double,
            settlementDate: String,
            expiryDate: String
        ): OptionIndexResult {
            // An empty date returns the shared DEFAULT, whose fields are all NaN.
            if (TextUtils.isEmpty(expiryDate) || TextUtils.isEmpty(settlementDate)) {
                return OptionIndexResult.DEFAULT
            }

            val expiryDateArray = expiryDate.split("/").map { it.toInt() }.toIntArray()
            val settlementDateArray = settlementDate.split("/").map { it.toInt() }.toIntArray()

            val optionIndexParam = OptionIndexParam(
                isIndexOption,                     //是否指数期权
                type,                              //期权类型
                underlying,                        //标的价格
                strike,                            //行权价格
                riskFreeRate,                      //无风险利率
                optionPrice,                       //期权价格
                dividendYield,                     //股息率
                settlementDateArray,               //估价日期
                expiryDateArray,                   //到期日
            )

            // On success this instance is handed back to the caller, so each successful call
            // returns a fresh object.
            val optionIndexResult = OptionIndexResult()

            return try {
                val ret = if (nativeLoaded) nativeCalcOptionIndex(optionIndexParam, optionIndexResult)
                else OptionCalculationEngine.calcOptionIndex(optionIndexParam, optionIndexResult)
                when(ret) {
                    0 -> optionIndexResult
                    else -> OptionIndexResult.DEFAULT
                }
            } catch (ignore: Throwable) {
                // DEFAULT is one shared instance with mutable fields, so a caller that changes it
                // also changes every later failure result.
                OptionIndexResult.DEFAULT
            }
        }

        /**
         * 期权希腊字母计算
         * */
        @JvmStatic
        private external fun nativeCalcOptionIndex(
            param: OptionIndexParam,
            result: OptionIndexResult
        ): Int

        /**
         * 更新估价日
         * */
        @JvmStatic
        fun updateSetting(
            settlementDate: String,
        ) : Int {
            // This method has no empty-string check and parses before the try, so an empty or
            // non-numeric date throws to the caller.
            val settlementDateArray = settlementDate.split("/").map { it.toInt() }.toIntArray()
            return try {
                // The callee's code is returned unchanged, and -1 stands for any thrown error.
                if (nativeLoaded) nativeUpdateSetting(settlementDateArray)
                else OptionCalculationEngine.updateSetting(settlementDateArray)
            } catch (ignore: Throwable) {
                -1
            }
        }

        /**
         * 更新估价日
         * */
        @JvmStatic
        private external fun nativeUpdateSetting(
            settlementDateArray: IntArray
        ) : Int

        /**
         * 期权策略计算
         * */
        @JvmStatic
        fun calcOptionComboStrategy(
            param: CalcOptionComboStrategyParam,
            logAble: Boolean,
        ): CalcOptionComboStrategyResult =
            if (nativeLoaded) nativeCalcOptionComboStrategy(param, logAble)
            else OptionCalculationEngine.calcOptionComboStrategy(param)

        /**
         * 期权策略计算
         * */
        @JvmStatic
        external fun nativeCalcOptionComboStrategy(
            param: CalcOptionComboStrategyParam,
            logAble: Boolean,
        ): CalcOptionComboStrategyResult
    }
}
