/*
 * Handles a chosen frequency code. It closes the dialog held in the shared reference, stores the
 * code on the fragment, refreshes the frequency display and logs a tracking event.
 */
package base.stock.trade.ui.placeorder.ordertype

import com.google.android.material.bottomsheet.BaseBottomDialog
import com.quaroza.kernel.utils.TrackUtils
import kotlin.jvm.internal.Ref

internal class FrequencyContinueAction(
    private val dialog: Ref.ObjectRef<BaseBottomDialog?>,
    private val fragment: BasicOrderTypeLiteFragment
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        // The reference may still hold null, and then nothing is dismissed.
        dialog.element?.dismissAllowingStateLoss()
        fragment.selFrequencyType = it
        fragment.updateFrequency()
        // Turns the code into a tracking label, for example 3 gives weekly. Any code other than 2,
        // 3 or 4 is reported as one-time.
        val trackFrequencyType = when (it) {
            2 -> "daily"
            3 -> "weekly"
            4 -> "monthly"
            else -> "one-time"
        }
        TrackUtils.onActionClick("lite版下单页", "frequency_continue",
            mapOf("frequency_type" to trackFrequencyType))
    }
}
