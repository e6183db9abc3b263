package com.quaroza.quote.data

/**
 * An option whose day volume is unusual: the volume to open interest ratio, the volume against
 * the previous day's volume, the implied against the historical volatility, and the implied
 * volatility itself (volume, latest price and the contract come from the contract fields).
 */
class VolumeUnusualOption : UnusualOptionContract() {
    var volOIRatio: Double = Double.NaN
    var volPreVolumeRatio: Double = Double.NaN
    var impliedVol: Double = Double.NaN
    var ivHvRatio: Double = Double.NaN
}
