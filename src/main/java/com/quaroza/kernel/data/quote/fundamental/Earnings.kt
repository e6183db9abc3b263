/*
 * Groups an earnings report's balance, cash, income and analysis sheets, each optional.
 */
package com.quaroza.kernel.data.quote.fundamental

data class Earnings(
    val balance: FinanceTableSheet?,
    val cash: FinanceTableSheet?,
    val income: FinanceTableSheet?,
    val analysis: FinanceTableSheet?
)
