package com.quaroza.kernel.data.fund

/**
 * How a fund's dividends are paid: in cash or reinvested.
 */
enum class DividendType {
    CASH,
    REINVEST,
}
