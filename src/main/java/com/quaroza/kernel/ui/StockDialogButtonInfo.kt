package com.quaroza.kernel.ui

/**
 * A button of a stock dialog. onClick gives the dialog's result; with autoDismiss on, the dialog
 * closes with it.
 */
class StockDialogButtonInfo<T>(
    val text: CharSequence,
    val type: StockDialogButtonType,
    val onClick: ((IStockDialog<T>) -> T)?,
    val controller: StockDialogButtonController = StockDialogButtonController()
)

/**
 * The "don't remind me again" check box of a stock dialog.
 */
class DisableRemindInfo(
    val text: CharSequence,
    val isChecked: Boolean,
    val onChecked: ((Boolean) -> Unit)?
)
