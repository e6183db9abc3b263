/*
 * Runs a verification screen that gates the caller behind a fingerprint check, with the trading
 * password as a fallback. The root view's click handler opens FingerprintUnlockDialogFragment.
 * When the fragment reports true, verifySuccess runs. When it reports false, PasswordDialog is
 * shown, and a successful reply to it reaches the same verifySuccess. Pressing back opens the main
 * screen instead of returning a result.
 */
package base.stock.trade.ui.fingerprint

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.activity.OnBackPressedCallback

import base.stock.consts.Event
import base.stock.tiger.trade.model.FingerprintModel
import base.stock.tiger.trade.model.TigerAccountModel
import base.stock.tools.FontScaleType
import base.stock.tools.ResourceUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.trade.ui.dialogs.SixPasswordDialog

import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.navigation.ICommunityNavigations
import com.quaroza.stock.ui.BaseStockActivity

class FingerprintLockVerifyActivity : BaseStockActivity(), View.OnClickListener {

    /**
     * Holds the fingerprint dialog while it is showing, so repeated clicks do not stack dialogs;
     * the dismiss listener sets it back to null so a later click can show a new one. It also stays
     * null when showDialog declines because the state is saved, so the next click simply tries
     * again.
     */
    var dialogFragment: FingerprintUnlockDialogFragment? = null

    lateinit var userHead: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setTitle(R.string.common_verify)
        val view = ViewUtil.newInstance(this, R.layout.activity_fingerpint_unlock_verify)
        setContentView(view)
        view.setOnClickListener(this)
        userHead = findViewById(R.id.image_user_head)
        ICommunityNavigations.loadAndDisplayAvatar(userHead)
        // Fires onClick right away so the fingerprint prompt appears without the user tapping
        // anything.
        view.performClick()
        // Back opens the main screen and finishes without calling setResult, so backing out never
        // counts as a pass.
        onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                Navigations.startMain(this@FingerprintLockVerifyActivity, 1)
                finish()
            }
        })
    }

    override fun isInstallExitSlider(): Boolean = false

    override fun onClick(v: View?) {
        // When FingerprintUtils.hasFingerprint reports false, the activity finishes without
        // setting RESULT_OK.
        if (!FingerprintUtils.hasFingerprint(this)) {
            finish()
            return
        }
        if (dialogFragment != null) {
            return
        }
        dialogFragment = FingerprintUnlockDialogFragment.showDialog(supportFragmentManager, FingerprintUnlockDialogFragment())
        dialogFragment?.apply {
            setOnDismissListener { dialogFragment = null }
            // False arrives when the user taps the password button in the fragment, or when the
            // fragment closes itself after an error.
            setOnCompleteListener{
                if (it) verifySuccess()
                else PasswordDialog().show()
            }
        }
    }

    /**
     * Both the fingerprint path and the password path end here, so the unlock time is recorded the
     * same way for either.
     */
    fun verifySuccess() {
        setResult(Activity.RESULT_OK)
        FingerprintModel.recordFingerprintUnlockTime()
        finish()
    }

    override fun getMaxFontScaleType() = FontScaleType.Normal

    inner class PasswordDialog : SixPasswordDialog(this@FingerprintLockVerifyActivity, Event.TRADE_VERIFY_PASSWORD) {

        init {
            content.text = ResourceUtil.getString(R.string.common_please_enter_the_trading_password)
        }

        override fun onVerify(password: CharArray?) {
            TigerAccountModel.logInTrade(event, password)
        }

        override fun onReceiveIntent(intent: Intent) {
            // Either check counts as a pass. Any other reply goes to the base dialog's default
            // handling.
            if (IntentUtil.isSuccessWithoutError(intent) || IntentUtil.getExtraBoolean(intent)) {
                dialog.dismiss()
                verifySuccess()
            } else {
                super.onReceiveIntent(intent)
            }
        }
    }
}
