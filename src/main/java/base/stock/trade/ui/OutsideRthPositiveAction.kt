package base.stock.trade.ui

import com.quaroza.kernel.ui.IStockDialog

/**
 * "Continue" of the outside-regular-hours risk alert: keeps the do-not-remind choice (checking it
 * turns the alert off).
 */
class OutsideRthPositiveAction : (IStockDialog<Boolean>) -> Unit {
    override fun invoke(dialog: IStockDialog<Boolean>) {
        OutsideRthCommonDismissListener(dialog)
    }
}
