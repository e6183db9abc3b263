package base.stock.trade.ui.widget

/** Told when the "don't show again" box of a dialog is checked or unchecked. */
fun interface NoShowAgainCallback {
    fun onCheckChange(isChecked: Boolean)
}
