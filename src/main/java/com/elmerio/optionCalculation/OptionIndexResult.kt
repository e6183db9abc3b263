package com.elmerio.optionCalculation

/**
 * Every field defaults to NaN, so a result the native side never filled reads as not computed.
 */
data class OptionIndexResult(
    val delta: Double = Double.NaN,                //Delta
    val gamma: Double = Double.NaN,                //Gamma
    val theta: Double = Double.NaN,                //Theta
    val vega: Double = Double.NaN,                 //Vega
    val rho: Double = Double.NaN,                  //Rho
    val vol: Double = Double.NaN,                  //vol
) {
    companion object {
        @JvmStatic
        val DEFAULT = OptionIndexResult()
    }
}
