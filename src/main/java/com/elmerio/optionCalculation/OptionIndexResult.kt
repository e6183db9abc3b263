/*
 * Holds the Greeks and vol from the Greek calculation; every field defaults to NaN, so a field the
 * callee does not fill reads as NaN.
 */
package com.elmerio.optionCalculation

data class OptionIndexResult(
    var delta: Double = Double.NaN,                //Delta
    var gamma: Double = Double.NaN,                //Gamma
    var theta: Double = Double.NaN,                //Theta
    var vega: Double = Double.NaN,                 //Vega
    var rho: Double = Double.NaN,                  //Rho
    var vol: Double = Double.NaN,                  //vol
) {
    companion object {
        @JvmStatic
        val DEFAULT = OptionIndexResult()
    }
}
