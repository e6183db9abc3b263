package com.quaroza.kernel.data.config

/**
 * A currency conversion the account may do (config "convertConfig"): [name] is "SRC.DST"
 * (e.g. "USD.HKD"); [value] 1 = one way (SRC to DST), 2 = both ways; [segment] lists the trade
 * segments it applies to (matched as a substring, e.g. "SEC,FUT"); [flag] = usable by the
 * automatic conversion.
 */
data class ConvertConfig(
    val name: String = "",
    val value: Int = 1,
    val segment: String = "",
    val flag: Boolean = false,
)
