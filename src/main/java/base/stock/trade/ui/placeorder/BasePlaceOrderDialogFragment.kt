/*
 * Shows order-placing dialogs as bottom sheets that close on an outside tap or back press;
 * subclasses choose their layout through the layout-resource constructor.
 */
package base.stock.trade.ui.placeorder

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.LayoutRes
import base.stock.tools.component.AndroidUtil
import com.google.android.material.bottomsheet.CustomBottomSheetDialog
import com.quaroza.stock.ui.LoaderDialogFragment

open class BasePlaceOrderDialogFragment : LoaderDialogFragment {

    @Suppress("unused")
    constructor() : super()

    constructor(@LayoutRes layoutRes: Int) : super(layoutRes)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return CustomBottomSheetDialog(requireContext()).apply {
            // A peek height equal to the screen height makes the sheet open fully expanded instead
            // of part-collapsed.
            behavior.peekHeight = AndroidUtil.getScreenHeight()
            setCanceledOnTouchOutside(true)
            setCancelable(true)
        }
    }
}
