package com.quaroza.warrant.ui

/**
 * The extra criteria of the warrant filter (WarrantFilterFragment's filter sheet): state (0 all,
 * 1 normal, 2 stopped trading, 3 waiting for listing), in or out of the money ("1", "-1", or
 * "1,-1" for both), and the ranges, as the text of the range editors ("" leaves a side open;
 * ratios as fractions).
 */
class FilterParam {
    var state: Int = 0
    var inOutPrice: String = "1,-1"
    var minStrike: String = ""
    var maxStrike: String = ""
    var minGearing: String = ""
    var maxGearing: String = ""
    var minEffectiveGearing: String = ""
    var maxEffectiveGearing: String = ""
    var minCallPrice: String = ""
    var maxCallPrice: String = ""
    var minOS: String = ""
    var maxOS: String = ""
    var minPremium: String = ""
    var maxPremium: String = ""
    var minIV: String = ""
    var maxIV: String = ""
}
