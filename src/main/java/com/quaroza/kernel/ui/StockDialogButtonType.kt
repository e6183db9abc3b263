package com.quaroza.kernel.ui

/**
 * How a stock dialog button is drawn: the filled main action, the secondary action as text or as
 * an outlined rectangle, or a plain full-width text button at the bottom.
 */
enum class StockDialogButtonType {
    Positive,
    Negative,
    NegativeRectangle,
    Plain
}
