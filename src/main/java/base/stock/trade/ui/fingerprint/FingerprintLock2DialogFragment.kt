/*
 * Adapts the fingerprint unlock dialog for the second-stage lock. The dialog cannot be dismissed,
 * and its negative button sends the app to the background. A successful scan finishes the host
 * activity, and a failed one falls back to a password dialog.
 */
package base.stock.trade.ui.fingerprint

import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.FingerprintModel
import base.stock.tools.component.ActivityUtil
import base.stock.trade.ui.R

class FingerprintLock2DialogFragment : FingerprintUnlockDialogFragment() {

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val btnLeave = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
            btnLeave.setText(R.string.common_leave)
            btnLeave.setOnClickListener(View.OnClickListener {
                ActivityUtil.minimizeApp(context)
            })
            (dialog as AlertDialog).findViewById<TextView>(R.id.message)?.setText(R.string.common_please_verifying_the_existing_touch)
            // Both the fragment and the dialog are made non-cancelable, so back presses and
            // outside touches cannot skip verification.
            setCancelable(false)
            (dialog as AlertDialog).setCancelable(false)
            setOnCompleteListener {
                if (it) {
                    // On success the state is set to 1, the unlock time is recorded, and the
                    // activity hosting this dialog is closed.
                    TradePrefs.setFingerLock2State(1)
                    FingerprintModel.recordFingerprintUnlockTime()
                    activity?.finish()
                } else {
                    FingerprintUnlockDialogFragment.showDialog(activity!!.supportFragmentManager, TradePasswordLock2DialogFragment())
                }
            }
        }
    }
}
