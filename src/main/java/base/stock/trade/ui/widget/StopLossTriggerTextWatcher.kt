/*
 * Handles edits of the stop-loss trigger field once an order type is set. For trigger types 1 and
 * 2, a positive value is posted back with a leading minus and handling stops there. In every other
 * case, validation and a tip refresh are posted to the field.
 */
package base.stock.trade.ui.widget

import android.text.Editable
import com.quaroza.stock.utils.NonRecursiveTextWatcher

class StopLossTriggerTextWatcher(
    private val omnibus: PlaceOrderBasicOrderAdditionalOmnibus
) : NonRecursiveTextWatcher() {

    override fun onTextChanged(editable: Editable) {
        if (omnibus.orderType == null) return

        val inputText = editable.trim().toString()
        if (inputText.isNotEmpty()) {
            val oldValue = omnibus.adjustStopLossTrigger.displayValue
            when {
                // Example: with type 1 and the field showing 5, displayValue 5 > 0, so "-5" is
                // posted back; type 0 never rewrites the text.
                omnibus.selectedStopLossTriggerType == 1 && oldValue > 0 -> {
                    omnibus.adjustStopLossTrigger.post {
                        omnibus.adjustStopLossTrigger.setText("-$inputText")
                    }
                    return
                }
                omnibus.selectedStopLossTriggerType == 2 && oldValue > 0 -> {
                    omnibus.adjustStopLossTrigger.post {
                        omnibus.adjustStopLossTrigger.setText("-$inputText")
                    }
                    return
                }
            }
        }

        // The third argument is true for any non-zero trigger type.
        omnibus.adjustStopLossTrigger.post {
            omnibus.checkTriggerPriceInputError(
                omnibus.adjustStopLossTrigger,
                true,
                omnibus.selectedStopLossTriggerType != 0
            )
            omnibus.updateStopLossTips()
        }
    }
}
