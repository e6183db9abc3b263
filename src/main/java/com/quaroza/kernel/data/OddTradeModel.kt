/*
 * Turns a string into an odd-trade model value without regard to case.
 */
package com.quaroza.kernel.data

enum class OddTradeModel {
    INTERNAL, SGXUSM, UNKNOWN;

    val isSGXUSM: Boolean get() = this == SGXUSM

    companion object {
        @JvmStatic
        fun fromString(str: String?): OddTradeModel {
            // Null, empty or unmatched input all fall back to UNKNOWN, so callers never get null.
            if (!str.isNullOrEmpty()) {
                enumValues<OddTradeModel>().forEach {
                    if (it.name.equals(str, true)) {
                        return it
                    }
                }
            }
            return UNKNOWN
        }
    }
}
