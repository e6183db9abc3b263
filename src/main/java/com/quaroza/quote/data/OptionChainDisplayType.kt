/*
 * Two display types, each keyed by an integer code.
 */
package com.quaroza.quote.data

enum class OptionChainDisplayType(val value: Int) {
    List(0),
    T(1);

    companion object {
        /**
         * Unknown codes, such as 2, give null.
         */
        fun fromValue(value: Int): OptionChainDisplayType? {
            return values().firstOrNull { it.value == value }
        }
    }
}
