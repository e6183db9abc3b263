/*
 * Walks the user through turning on one-time-password two-step verification using four panels,
 * shown one at a time: password entry, a first confirm step, token entry, and success. The sign-in
 * password is encrypted and sent to get a generated name, uuid and key. Those values are handed to
 * the token app and later encoded into a QR code. A complete code typed into the grid sends the
 * turn-on request, and its result arrives as an AUTH_OTP_TURN_ON broadcast rather than a callback.
 * Delayed focus and clipboard actions share one Runnable slot, which onPause parks and onResume
 * posts again.
 */
package com.quaroza.stock.ui.user.settings

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView

import base.stock.consts.Event
import base.stock.tools.ResourceUtil
import base.stock.tools.component.AndroidUtil
import base.stock.tools.component.IntentUtil
import base.stock.tools.data.ImageUtil
import base.stock.tools.hardware.DensityUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.RightVisiblePwdEditText

import com.dtr.zxing.utils.QRCodeUtil
import com.quaroza.kernel.KernelService
import com.quaroza.kernel.api.Api
import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.AccountKernelModel
import com.quaroza.kernel.oauth.OauthGenkeyRequest
import com.quaroza.kernel.oauth.UniversalOauthModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.ui.MessageDialogs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.gridpwd.GridPasswordView

class TwoStepOpenActivity : BaseStockActivity(), View.OnClickListener {
    /**
     * Page label passed to TrackUtils.onActionClick when the authenticator button is tapped.
     */
    private val pageName = "开启两步验证页"

    /**
     * Non-null while the install prompt from checkTokenApp is showing; the dismiss listener resets
     * it so the prompt can appear again later.
     */
    private var currentDialog: Dialog? = null
    /**
     * The delayed action currently posted on panelSuccess; postDelay's wrapper sets it back to
     * null once the action has run.
     */
    private var runable: Runnable? = null
    private var pausedRunable: Runnable? = null
    /**
     * The one visible panel; showPanel compares against it by identity.
     */
    private var currentPanel: View? = null
    /**
     * Non-null while a save is in progress, so a second tap on save_qr is ignored until
     * onPostExecute clears it.
     */
    private var imageStoreTask: PhotoSaveTask? = null

    /**
     * Set only by a successful getSecretKey; first_confirm reads them with !!, so that click must
     * come after the key response.
     */
    private var name: String? = null
    private var uuid: String? = null
    private var key: String? = null

    private lateinit var confirmVerify: Button
    private lateinit var qrView: ImageView
    private lateinit var tokenGrid: GridPasswordView
    private lateinit var passwordEdit: RightVisiblePwdEditText
    private lateinit var panelVerify: View
    private lateinit var panelFirst: View
    private lateinit var panelSecond: View
    private lateinit var panelSuccess: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        useA1Mode()
        setBackEnabled(true)
        setTitle(R.string.common_enable_step_verification_1)
        setContentView(R.layout.activity_two_step_open)
        panelVerify = findViewById(R.id.panel_verify)
        panelFirst = findViewById(R.id.panel_first)
        panelSecond = findViewById(R.id.panel_second)
        panelSuccess = findViewById(R.id.panel_success)

        findViewById<View>(R.id.first_confirm).setOnClickListener(this)
        confirmVerify = findViewById(R.id.verify_confirm)
        confirmVerify.setOnClickListener(this)
        qrView = findViewById(R.id.qr_code)
        findViewById<View>(R.id.success_confirm).setOnClickListener(this)
        findViewById<View>(R.id.open_authenticator).setOnClickListener(this)
        findViewById<View>(R.id.save_qr).setOnClickListener(this)
        initPasswordEdit()
        initTokenGrid()

        // currentPanel is still null here, so showPanel makes the verify panel visible and posts
        // the keyboard focus.
        showPanel(panelVerify)
    }

    private fun initPasswordEdit() {
        passwordEdit = findViewById(R.id.login_password)
        passwordEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                getSecretKey()
            }
            // Returning false lets the default IME action handling run as well.
            false
        }
        passwordEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // The confirm button is enabled only while the password is non-empty; clearing the
                // field disables it again.
                confirmVerify.isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    private fun initTokenGrid() {
        tokenGrid = findViewById(R.id.otp_password)
        tokenGrid.setOnPasswordChangedListener(object : GridPasswordView.OnPasswordChangedListener {
            override fun onTextChanged(psw: String?) {}

            override fun onInputFinish(psw: String?) {}
        })
        tokenGrid.setOnCompleteInputListener(object : GridPasswordView.OnCompleteInputListener {
            override fun OnCompleteInput(view: GridPasswordView) {
                // Sends the turn-on request as soon as every cell is filled; the reply is handled
                // by the receiver registered in onCreateEventHandler.
                setOtpTurnOn()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.verify_confirm -> getSecretKey()
            R.id.first_confirm -> {
                // The !! operators throw if the key response has not arrived yet; in practice this
                // button sits on panelFirst, which is shown only after name, uuid and key are set.
                Navigations.startAppForAssociateToken(this, name!!, uuid!!, key!!)
                showPanel(panelSecond)
            }
            R.id.success_confirm -> finish()
            R.id.open_authenticator -> {
                TrackUtils.onActionClick(pageName, "打开T令牌查看密码")
                // If startTokenApp returns false, the account service's token-app check runs
                // instead.
                if (!Navigations.startTokenApp(this@TwoStepOpenActivity)) {
                    KernelService.getAccountService().checkTokenApp(this@TwoStepOpenActivity)
                }
            }
            R.id.save_qr -> saveQrCode()
        }
    }

    private fun postDelay(runable: Runnable) {
        // The wrapper clears the slot after running, so onPause does not park an action that has
        // already fired.
        val posted = Runnable {
            runable.run()
            this.runable = null
        }
        this.runable = posted
        // The 500 ms delay is posted on panelSuccess, which acts only as the handler view.
        panelSuccess.postDelayed(posted, 500)
    }

    override fun onResume() {
        super.onResume()
        // Read and clear the parked action first, so it is posted again at most once.
        val paused = pausedRunable
        pausedRunable = null
        if (currentPanel === panelSecond) {
            // On the token panel a fresh action focuses the grid and checks the clipboard; any
            // parked action is dropped.
            postDelay(Runnable { tokenGrid.performClick();tokenGrid.checkClipboard(false) })
        } else if (currentPanel === panelVerify) {
            if (paused != null) {
                runable = paused
                panelSuccess.postDelayed(paused, 500)
            }
            // Runs on every resume while the verify panel is showing.
            KernelService.getAccountService().checkTokenApp(this@TwoStepOpenActivity)
        }
    }

    /**
     * Holds back a pending delayed action so it does not fire while the activity is paused;
     * onResume posts it again, or a new one when needed.
     */
    override fun onPause() {
        super.onPause()
        runable?.let {
            panelSuccess.removeCallbacks(it)
            pausedRunable = it
            runable = null
        }
    }

    private fun showPanel(panel: View?) {
        // Repeated calls for the same panel do nothing, so the keyboard action is not posted
        // twice.
        if (currentPanel === panel) {
            return
        }
        // On the first call currentPanel is null, so only the new panel's visibility changes.
        ViewUtil.setVisibleOrGone(panel, true)
        ViewUtil.setVisibleOrGone(currentPanel, false)
        currentPanel = panel
        if (panelVerify === panel) {
            // The keyboard is shown after a delay and goes through the runnable slot, so it is
            // held back while the activity is paused.
            postDelay(Runnable { ViewUtil.showKeyboardAndFocusEdit(this@TwoStepOpenActivity, passwordEdit) })
        } else {
            ViewUtil.hideKeyboard(passwordEdit)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent backs out of every panel except panelSecond; on panelSecond it is ignored
        // so the token entry step stays open.
        if (currentPanel !== panelSecond) {
            onBackPressed()
        }
    }

    private fun checkTokenApp() {
        if (currentDialog != null) {
            return
        }
        // A positive version from AndroidUtil means the security app is installed, so no prompt is
        // shown.
        if (AndroidUtil.getTigerSecurityVersion() > 0) {
            return
        }
        if (TextUtils.isEmpty(Api.BASE_TOKEN_APP_URL)) {
            Toasts.show(R.string.common_service_is_not_available_please)
            return
        }
        // The one placeholder character is covered by an image span over range 0 to 1, so the
        // dialog title shows the drawable.
        val spanString = SpannableString("x")
        val drawable = ResourceUtil.getDrawable(R.drawable.ic_security_tiger)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val imageSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        spanString.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        currentDialog = MessageDialogs.showMessage(this, spanString, getString(R.string.common_youve_not_install_tiger_key), R.string.common_download_now_1,
                DialogInterface.OnClickListener { dialog, which ->
                    AndroidUtil.openExternalBrowser(this@TwoStepOpenActivity, Api.BASE_TOKEN_APP_URL)
                    dialog.dismiss()
                })
        // Clearing the field on dismiss reopens the guard at the top of this method.
        currentDialog!!.setOnDismissListener {
            currentDialog = null
        }
    }

    override fun onCreateEventHandler() {
        super.onCreateEventHandler()
        registerEvent(Event.AUTH_OTP_TURN_ON, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                hideLoadingDialog()
                // On success the success panel and the QR code are shown; on failure the extracted
                // message is shown as an error on the grid.
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    showPanel(panelSuccess)
                    showQrCode()
                } else {
                    val msg = IntentUtil.extractMsg(intent)
                    tokenGrid.setError(msg)
                }
            }
        })
    }

    private fun showQrCode() {
        // The %% becomes a literal %20 in the output; name, key and uuid are inserted as they are,
        // so a null would appear as the text "null".
        val qrUrl = String.format("otpauth://totp/Example%%20Service:%s?secret=%s&uuid=%s", name, key, uuid)
        val bitmap = QRCodeUtil.createQRCodeBitmap(qrUrl, DensityUtil.dp2px(165f), DensityUtil.dp2px(170f))
        qrView.setImageBitmap(bitmap)
    }

    private fun saveQrCode() {
        // The bitmap is captured from the view even when the busy check below then returns.
        val bitmap = ImageUtil.getBitmapFromView(qrView)
        if (imageStoreTask != null) {
            return
        }
        imageStoreTask = object : PhotoSaveTask() {
            override fun onPostExecute(url: String?) {
                super.onPostExecute(url)
                imageStoreTask = null
                // A null or empty url shows the failure toast; otherwise the saved location is
                // appended to the success message.
                if (!TextUtils.isEmpty(url)) {
                    Toasts.show(getString(R.string.mobile_comm_common_save_successfully) + " " + url)
                } else {
                    Toasts.show(R.string.common_fail_to_create_screenshot)
                }
            }
        }
        imageStoreTask!!.execute(bitmap)
    }

    fun getSecretKey() {
        showLoadingDialog(R.string.common_loading)
        ViewUtil.hideKeyboard(passwordEdit)
        // The password is encrypted before it is sent, and the request is tagged "v2".
        UniversalOauthModel.getGenkeyFix(OauthGenkeyRequest(AndroidUtil.encryptSignInPassword(passwordEdit.text.toString()), "v2")).scheduleUIResumed(this).whenComplete { t, e ->
            hideLoadingDialog()
            if (t.isSuccess()) {
                // Null data ends the callback with no message; the loading dialog is already
                // hidden.
                val genkey = t.data ?: return@whenComplete

                try {
                    // A non-zero status finishes the activity.
                    if (genkey.status != 0) {
                        finish()
                    }
                    name = genkey.name
                    uuid = genkey.uuid
                    key = genkey.key
                    showPanel(panelFirst)
                } catch (e1: Exception) {
                    finish()
                }
            } else {
                // Shows the first element of the pair that getErrorInfo builds from the response
                // and the throwable.
                Toasts.show(t.getErrorInfo(e).first)
            }
        }
    }

    private fun setOtpTurnOn() {
        showLoadingDialog(R.string.common_loading)
        // There is no callback; the AUTH_OTP_TURN_ON receiver hides the loading dialog when the
        // result arrives.
        AccountKernelModel.setOtpTurnOn(tokenGrid.passWord)
        ViewUtil.hideKeyboard(tokenGrid)
    }
}
