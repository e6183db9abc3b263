/*
 * Fills a bottom dialog with the currency exchange explanation view. The layout is inflated
 * without a parent, and three of its texts are chosen by segment and build flavor. The t0 line is
 * set the same way in every case, and the finished view is passed to the dialog with
 * setCustomView.
 */
package base.stock.trade.ui.currecyexchange

import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatTextView

import base.stock.tools.ResourceUtil
import base.stock.tools.Volatiles
import base.stock.trade.ui.R

import com.google.android.material.bottomsheet.BaseBottomDialog

internal class ExplainDialogSetup(
    private val activity: CurrencyExchangeActivity,
) : (BaseBottomDialog) -> Unit {
    override fun invoke(dialog: BaseBottomDialog) {
        val dialogView = LayoutInflater.from(activity)
            .inflate(R.layout.layout_currency_exchange_convert_explain, null)
        // Only a securities segment with isTBSG or isTBKIWI true gets the convert_purpose_new text
        // with the t1 settle and convert-success-t1 strings; any other case gets
        // convert_purpose_effect with the t2 strings, and every secondary string is wrapped in
        // parentheses.
        if (activity.segType.isSec && (Volatiles.isTBSG() || Volatiles.isTBKIWI())) {
            dialogView.findViewById<AppCompatTextView>(R.id.content).text =
                ResourceUtil.getString(R.string.mobile_comm_common_convert_purpose_new)
            dialogView.findViewById<AppCompatTextView>(R.id.t2_title_p2).text =
                "(${ResourceUtil.getString(R.string.mobile_comm_common_t1_settle)})"
            dialogView.findViewById<AppCompatTextView>(R.id.t2_desc).text =
                "(${ResourceUtil.getString(R.string.mobile_comm_common_convert_success_t1)})"
        } else {
            dialogView.findViewById<AppCompatTextView>(R.id.content).text =
                ResourceUtil.getString(R.string.mobile_comm_common_convert_purpose_effect)
            dialogView.findViewById<AppCompatTextView>(R.id.t2_title_p2).text =
                "(${ResourceUtil.getString(R.string.mobile_comm_common_t2_settle)})"
            dialogView.findViewById<AppCompatTextView>(R.id.t2_desc).text =
                "(${ResourceUtil.getString(R.string.mobile_comm_common_t2_explanation)})"
        }

        dialogView.findViewById<AppCompatTextView>(R.id.t0_title_p2).text =
            "(${ResourceUtil.getString(R.string.mobile_comm_common_t0_settle)})"
        dialog.setCustomView(dialogView)
    }
}
