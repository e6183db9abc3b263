/*
 * Comparison operators keyed by a wire symbol, each mapping to string resources for display; from
 * turns a symbol back into an operator.
 */
package com.quaroza.kernel.data.trade

import com.quaroza.tigerkernel.R

enum class Operator(val symbol: String, val desc: String) {
    EQ("EQ", "equal"),
    NE("NE", "not equal"),
    GT("GT", "great than"),
    LT("LT", "less than"),
    GE("GE", "greater than or equal"),
    LE("LE", "less than or equal");

    /**
     * GE maps to the rise label and LE to the fall label; the result is a resource id, not text.
     */
    fun text(): Int {
        return when (this) {
            GE -> {
                return R.string.common_rise_1
            }

            LE -> {
                return R.string.common_fall_1
            }

            else -> {
                return R.string.common_fall_1
            }
        }
    }

    fun symbolFormatter(): Int {
        return when (this) {
            GE -> {
                return R.string.common_s_2
            }

            LE -> {
                return R.string.common_s_3
            }

            else -> {
                return R.string.common_s_3
            }
        }
    }

    companion object {
        /**
         * Matching is exact and case-sensitive, and an unknown symbol yields EQ rather than an
         * error.
         */
        fun from(symbol: String): Operator {
            for (i in values()) {
                if (i.symbol == symbol) return i
            }
            return EQ
        }
    }

    /**
     * Returns the id of a price template: rise-to for GE and fall-to for LE.
     */
    fun formatter(): Int {
        return when (this) {
            GE -> {
                return R.string.common_price_rise_to_s
            }

            LE -> {
                return R.string.common_price_fall_to_s
            }

            else -> {
                return R.string.common_price_rise_to_s
            }
        }
    }
}
