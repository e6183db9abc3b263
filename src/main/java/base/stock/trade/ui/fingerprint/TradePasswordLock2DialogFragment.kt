/*
 * Shows a non-cancelable trade password prompt. The entered password goes to
 * TigerAccountModel.logInTrade, and result intents arrive in onReceiveIntent. On success it
 * records the lock state and the unlock time and finishes the host activity. Failures go to the
 * base dialog until maxRetry runs out; after that the activity finishes and the account is logged
 * out. showDialog is the entry point and keeps a single instance under its tag.
 */
package base.stock.trade.ui.fingerprint

import android.app.Dialog
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tiger.trade.model.FingerprintModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.ResourceUtil
import base.stock.tools.component.ActivityUtil
import base.stock.tools.component.IntentUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.SixPasswordDialog

import com.quaroza.kernel.oauth.AccountKernelModel

class TradePasswordLock2DialogFragment : AppCompatDialogFragment() {

    var maxRetry = 5

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object: SixPasswordDialog(requireContext(), Event.TRADE_VERIFY_PASSWORD) {
            override fun onVerify(password: CharArray) {
                TigerAccountModel.logInTrade(event, password)
            }

            override fun onReceiveIntent(intent: Intent) {
                if (IntentUtil.isSuccessWithoutError(intent) || IntentUtil.getExtraBoolean(intent)) {
                    TradePrefs.setFingerLock2State(1)
                    FingerprintModel.recordFingerprintUnlockTime()
                    activity?.finish()
                } else if (maxRetry-- > 0) {
                    super.onReceiveIntent(intent)
                } else {
                    // Out of retries: close the screen and log the user out
                    activity?.finish()
                    AccountKernelModel.logOut()
                }
            }

            /**
             * Any dismissal also finishes the host activity, so closing the prompt leaves the
             * screen.
             */
            override fun onDismiss() {
                super.onDismiss()
                activity?.finish()
            }

            init {
                content.setText(ResourceUtil.getString(R.string.common_please_enter_the_trading_password))
                dialog.buttons.negativeButton.apply {
                    setText(R.string.common_leave)
                    // Leave minimizes the app instead of dismissing, so the prompt is still up on
                    // return.
                    setOnClickListener { ActivityUtil.minimizeApp(this@TradePasswordLock2DialogFragment.context) }
                }
                isCancelable = false
                dialog.setCancelable(false)
            }
        }.dialog
    }

    companion object {

        @JvmStatic
        fun showDialog(manager: FragmentManager) {
            // Committing a fragment after state is saved throws, so the call is dropped instead.
            if (manager.isStateSaved) return
            // Any fragment already under this tag is dismissed first, so only one prompt is shown.
            if (manager.findFragmentByTag("FingerprintUnlockDialogFragment") != null) {
                manager.findFragmentByTag("FingerprintUnlockDialogFragment").let { it as AppCompatDialogFragment }.dismissAllowingStateLoss()
            }
            val fragment = TradePasswordLock2DialogFragment()
            fragment.show(manager, "FingerprintUnlockDialogFragment")
        }
    }
}
