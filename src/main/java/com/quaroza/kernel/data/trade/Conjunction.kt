package com.quaroza.kernel.data.trade

/**
 * How a condition of a conditional order joins the next one.
 */
enum class Conjunction(val value: String) {
    AND("AND"),
    OR("OR");
}
