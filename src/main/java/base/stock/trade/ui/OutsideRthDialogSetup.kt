/*
 * Builds the outside-RTH risk dialog from caller-supplied text, with agree and not-proceed
 * buttons.
 */
package base.stock.trade.ui

import com.quaroza.kernel.ui.StockDialogBuilder

internal class OutsideRthDialogSetup(private val content: CharSequence) : (StockDialogBuilder) -> Unit {

    override fun invoke(dialog: StockDialogBuilder) {
        dialog.setTitle(R.string.common_risk_alert)
        dialog.content = content
        // Both buttons write the same pref value. No do-not-remind checkbox or dismiss listener is
        // set on this dialog.
        dialog.setPositiveButton(R.string.mobile_comm_common_argee_place_order,
            OutsideRthConfirmListener
        )
        dialog.setNegativeButton(R.string.mobile_comm_common_acknowledge_not_proceed,
            onClick = OutsideRthCancelListener
        )
    }
}
