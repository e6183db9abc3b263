/*
 * Bottom sheet that shows a fixed explanation layout whose positive button closes it.
 * onCreateDialog installs the custom view and the button's listener before the base class creates
 * the dialog.
 */
package base.stock.trade.ui.dialogs

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import com.google.android.material.bottomsheet.BaseBottomDialog

class FCNExplanationDialog : BaseBottomDialog() {

    companion object {
        @JvmStatic
        fun newInstance(): FCNExplanationDialog {
            return FCNExplanationDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setCustomView(ViewUtil.newInstance(context, R.layout.dialog_fcn_explanation))
        customView.findViewById<TextView>(R.id.txt_positive).setOnClickListener {
            dismiss()
        }
        return super.onCreateDialog(savedInstanceState)
    }

}
