/*
 * Shows a fingerprint prompt dialog and reports a pass or fail to its host through two listeners.
 * FingerprintAuthentication is resumed and paused with the fragment and calls back through
 * onSuccess, onRetry and onError. Every outcome goes through notifyComplete, which stores the
 * result and tells the completion listener. Dismissal then passes the stored result to the dismiss
 * listener. After an error, the password button is shown and the fragment, acting as its own
 * Runnable, closes itself five seconds later with a fail.
 */
package base.stock.trade.ui.fingerprint

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

import base.stock.tools.ResourceUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R

open class FingerprintUnlockDialogFragment : AppCompatDialogFragment(),
        FingerprintUtils.OnAuthenticationListener<Void?>, Runnable {
    private lateinit var handler: Handler
    private lateinit var dialog: AlertDialog
    private lateinit var messageView: TextView
    private lateinit var statusView: TextView
    private var onCompleteListener: ((Boolean) -> Unit)? = null
    private var onDismissListener: ((Boolean) -> Unit)? = null
    /**
     * Last value given to notifyComplete. It stays false when the dialog is closed with Cancel,
     * since that button sends no completion.
     */
    private var isSuccess = false
    private lateinit var positiveButton: Button
    /**
     * Failed matches still allowed before lockout. Starting at 3, three onRetry calls bring it to
     * 0, and the fourth leads to setError. setError also forces it to 0 so that onResume stops
     * restarting authentication.
     */
    private var remainRetry = 3
    private lateinit var authentication: FingerprintUtils.FingerprintAuthentication
    /**
     * Makes setError run only once, so the five-second close is never posted twice.
     */
    private var isError = false

    fun setOnCompleteListener(listener: (Boolean) -> Unit) {
        onCompleteListener = listener
    }

    fun setOnDismissListener(listener: (Boolean) -> Unit) {
        onDismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = activity
        val view = LayoutInflater.from(context).inflate(R.layout.layout_fingerprint_dialog, null)
        messageView = view.findViewById(R.id.message)
        statusView = view.findViewById(R.id.status)
        messageView.text = ResourceUtil.getString(R.string.common_please_verify_the_existing_touch)
        val builder = AlertDialog.Builder(requireActivity())
        // Cancel has no listener: the dialog just closes, the completion listener gets nothing,
        // and the dismiss listener gets isSuccess.
        builder.setNegativeButton(R.string.mobile_comm_common_cancel, null)
        // Reports false, which the host treats as a request to switch to password entry.
        builder.setPositiveButton(R.string.common_verify_trading_password) { dialog: DialogInterface, which: Int -> notifyComplete(false) }
        dialog = builder.setView(view).create()
        handler = Handler()
        authentication = FingerprintUtils.FingerprintAuthentication(requireActivity(), this)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        // Checked again on every start. The password button is hidden until a match has failed or
        // an error has happened, so it is hidden at first (remainRetry 3, isError false).
        ViewUtil.setVisibleOrGone(positiveButton, isError || remainRetry < 3)
    }

    override fun onResume() {
        super.onResume()
        // Once locked out, authentication is not restarted after returning to the foreground.
        if (remainRetry <= 0) {
            return
        }
        authentication.resume()
    }

    override fun onPause() {
        super.onPause()
        authentication.pause()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Removes the pending auto-close, so run cannot report a fail after the dialog is already
        // gone.
        handler.removeCallbacks(this)
        onDismissListener?.invoke(isSuccess)
    }

    override fun onSuccess(`object`: Void?) {
        notifyComplete(true)
        // Allows state loss because the callback may arrive after the host has saved its state.
        dismissAllowingStateLoss()
    }

    override fun onError() {
        val errorMessage = getString(R.string.common_too_many_fingerprint_verification_failure)
        setError(errorMessage)
    }

    override fun onRetry() {
        // When no tries are left, sensing is paused before the lockout message is shown.
        if (!retry()) {
            authentication.pause()
            val errorMessage = getString(R.string.common_too_many_fingerprint_verification_failure)
            setError(errorMessage)
        }
    }

    protected fun notifyComplete(isSuccess: Boolean) {
        this.isSuccess = isSuccess
        onCompleteListener?.invoke(isSuccess)
    }

    private fun setError(message: String) {
        if (isError) {
            return
        }
        isError = true
        ViewUtil.setVisibleOrGone(positiveButton, true)
        messageView.text = message
        statusView.setText(R.string.common_fingerprint_verification_failed_please_use)
        // After 5000 ms, run reports a fail and closes the dialog.
        handler.postDelayed(this, 5000)
        remainRetry = 0
    }

    private fun retry(): Boolean {
        if (remainRetry > 0) {
            remainRetry--
            ViewUtil.setVisibleOrGone(positiveButton, true)
            messageView.setText(R.string.common_fingerprint_login_failed_please_try)
            return true
        }
        return false
    }

    override fun run() {
        notifyComplete(false)
        dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "FingerprintUnlockDialogFragment"

        @JvmStatic
        fun <T : AppCompatDialogFragment> showDialog(manager: FragmentManager, fragment: T): T? {
            if (manager.isStateSaved) {
                return null
            }
            val oldFragment = manager.findFragmentByTag(TAG)
            if (oldFragment != null) {
                if (oldFragment.javaClass == fragment.javaClass) {
                    return oldFragment as T
                }
                (manager.findFragmentByTag(TAG) as AppCompatDialogFragment).dismissAllowingStateLoss()
            }
            fragment.show(manager, TAG)
            return fragment
        }
    }
}
