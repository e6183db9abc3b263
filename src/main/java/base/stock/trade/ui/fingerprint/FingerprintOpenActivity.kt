/*
 * Turns on fingerprint verification for trading after the user confirms it with the trading
 * password. Confirm first checks that the device supports fingerprints and that one is enrolled.
 * If so, VerifyDialog is shown, and it starts KeyCreateTask to create a key in the background.
 * While the key is being made, the dialog shows a progress bar and disables its positive button.
 * The encoded public key is then sent to AccountKernelModel.openFingerprint together with the
 * password. When that event succeeds, the fingerprint preferences are saved and the screen closes.
 */
package base.stock.trade.ui.fingerprint

import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.View

import base.stock.consts.Event
import base.stock.tiger.trade.TradePrefs
import base.stock.tools.FontScaleType
import base.stock.tools.ResourceUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.TradeDialogs
import base.stock.trade.ui.dialogs.SixPasswordDialog

import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.stock.ui.BaseStockActivity

import java.security.PublicKey

class FingerprintOpenActivity : BaseStockActivity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_open_touch_id_verification)
        setContentView(R.layout.activity_fingerpint_open)
        findViewById<View>(R.id.btn_confirm).setOnClickListener(this)
        findViewById<View>(R.id.btn_cancel).setOnClickListener(this)
        setNotificationPriority(3)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_confirm -> openFingerprint()
            R.id.btn_cancel -> finish()
        }
    }

    private fun openFingerprint() {
        if (!hasFingerprint()) {
            return
        }
        Log.d(FingerprintOpenActivity.TAG, "FingerprintOpenActivity hasFigerprint")
        VerifyDialog().show()
    }


    /**
     * An unsupported device returns false without any message. A supported device with nothing
     * enrolled shows the system fingerprint settings dialog instead.
     */
    private fun hasFingerprint(): Boolean {
        if (!FingerprintUtils.isDeviceSupport(this)) {
            return false
        }
        if (!FingerprintUtils.hasFingerprint(this)) {
            TradeDialogs.showSystemFingerprintSettingDialog(this)
            return false
        }
        return true
    }

    override fun getMaxFontScaleType() = FontScaleType.Normal

    inner class VerifyDialog : SixPasswordDialog(this@FingerprintOpenActivity, Event.AUTH_FINGERPRINT_ON) {
        /**
         * Runs on the main thread from onPostExecute. A null key shows a "function unavailable"
         * toast and closes the dialog. A non-null key is encoded and stored, the progress bar is
         * hidden and the positive button is enabled.
         */
        private val task = KeyCreateTask { key ->
            if (key == null) {
                Toasts.show(ResourceUtil.getString(R.string.common_sorry_the_function_is_currently))
                dialog.dismiss()
            } else {
                publicKey = FingerprintUtils.enCodePublicKey(key)
                ViewUtil.setVisibleOrGone(progressBar, false)
                ViewUtil.setEnabled(positiveButton, true)
            }
        }
        /**
         * Stays null until the key task delivers a key; until then onVerify sends nothing.
         */
        var publicKey: String? = null

        override fun onShow(dialog: DialogInterface) {
            super.onShow(dialog)
            // The positive button stays disabled until a key exists, which keeps the user from
            // submitting before publicKey is set.
            ViewUtil.setVisibleOrGone(progressBar, true)
            ViewUtil.setEnabled(positiveButton, false)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            content.setText(R.string.common_please_enter_the_trading_password)
        }

        override fun onVerify(password: CharArray) {
            // With no public key yet, the password is dropped and no request is made.
            publicKey?.let { AccountKernelModel.openFingerprint(it, password) }
        }

        override fun onEventSuccess() {
            // The pass is recorded only after the server event succeeds. The flag that shows the
            // fingerprint prompt first is cleared at the same time.
            TradePrefs.setFingerprintEnable(true)
            TradePrefs.setFingerprintShowFirst(false)
            this@FingerprintOpenActivity.finish()
        }

        override fun onDismiss() {
            // cancel(false) does not interrupt a key generation that is already running. Android's
            // AsyncTask calls onCancelled instead of onPostExecute after cancellation, so the
            // callback does not touch a closed dialog.
            task.cancel(false)
        }
    }

    /**
     * Creates the key off the main thread and hands the result, possibly null, to block on the
     * main thread.
     */
    class KeyCreateTask(val block: (PublicKey?) -> Unit) : AsyncTask<Void, Void, PublicKey?>() {
        override fun doInBackground(vararg voids: Void?): PublicKey? {
            return FingerprintUtils.createKey()
        }

        override fun onPostExecute(publicKey: PublicKey?) {
            block(publicKey)
        }
    }

    companion object {
        val TAG = "Fingerprint"
    }
}
