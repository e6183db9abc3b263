/*
 * Screen for turning off two-step verification, built from three panels: password, token grid and
 * success. showPanel shows one panel at a time. setOtpTurnOff sends the encrypted password and the
 * grid token, and the result picks what comes next: the success panel, the token panel on error
 * 11401, or an inline error. Delayed focus tasks are tracked in runable. onPause parks a pending
 * task and onResume posts it again, so no task runs while the screen is in the background.
 */
package com.quaroza.stock.ui.user.settings

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import base.stock.tools.component.AndroidUtil
import base.stock.tools.view.Toasts
import base.stock.tools.view.ViewUtil
import base.stock.trade.ui.R
import base.stock.widget.RightVisiblePwdEditText

import com.quaroza.kernel.KernelService
import com.quaroza.kernel.data.getErrorInfo
import com.quaroza.kernel.data.isSuccess
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.kernel.oauth.OauthDisableTwoStepRequest
import com.quaroza.kernel.oauth.UniversalOauthModel
import com.quaroza.kernel.retrofit.scheduleUIResumed
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.stock.navigation.IAuthNavigations
import com.quaroza.stock.ui.BaseStockActivity
import com.quaroza.stock.ui.gridpwd.GridPasswordView
import com.quaroza.stock.utils.ExtraArguments

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

/**
 * Calls to TwoStepCloseActivityExtra members, such as extraLinkCode, are answered by the
 * invocation handler behind this dynamic proxy, not by this class.
 */
class TwoStepCloseActivity : BaseStockActivity(), View.OnClickListener,
        TwoStepCloseActivityExtra by (Proxy.newProxyInstance(
                TwoStepCloseActivityExtra::class.java.classLoader,
                arrayOf(TwoStepCloseActivityExtra::class.java),
                ExtraArguments.argumentsHandler as InvocationHandler) as TwoStepCloseActivityExtra) {

    val pageName: String = "关闭两步验证页"

    private lateinit var passwordEdit: RightVisiblePwdEditText
    private lateinit var tokenGrid: GridPasswordView
    private lateinit var panelFirst: View
    private lateinit var panelSecond: View
    private lateinit var panelSuccess: View
    /**
     * Stays null until the first showPanel call, and always points at the one visible panel.
     */
    private var currentPanel: View? = null
    private lateinit var confirmFirst: Button

    /**
     * Holds the delayed task currently posted on panelSuccess. pausedRunable holds a task removed
     * in onPause, waiting for onResume to post it again.
     */
    private var runable: Runnable? = null
    private var pausedRunable: Runnable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(true)
        setTitle(R.string.common_turn_off_step_verification)
        setContentView(R.layout.activity_two_step_close)
        confirmFirst = findViewById<Button>(R.id.first_confirm)
        confirmFirst.setOnClickListener(this)
        findViewById<View>(R.id.success_confirm).setOnClickListener(this)
        findViewById<View>(R.id.open_authenticator).setOnClickListener(this)
        val reassociateInt = findViewById<View>(R.id.associate_key_again)
        reassociateInt.setOnClickListener(this)
        // The re-associate option is hidden when isTradeUp is true.
        if (KernelService.getAndroidService().isTradeUp) {
            reassociateInt.visibility = View.GONE
        }
        panelFirst = findViewById(R.id.panel_first)
        panelSecond = findViewById(R.id.panel_second)
        panelSuccess = findViewById(R.id.panel_success)
        findViewById<View>(R.id.two_step_problem).setOnClickListener(this)
        initPasswordEdit()
        initTokenGrid()
        showPanel(panelFirst)
    }

    private fun initPasswordEdit() {
        passwordEdit = findViewById(R.id.login_password)
        // The IME "next" action submits the form. Returning false lets the editor's default
        // handling run as well.
        passwordEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                setOtpTurnOff()
            }
            false
        }
        passwordEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Confirm stays disabled while the password is empty. For example, clearing the
                // field after an error disables it again.
                confirmFirst.isEnabled = s.toString().isNotEmpty()
            }
        })
    }

    private fun initTokenGrid() {
        tokenGrid = findViewById(R.id.otp_password)
        tokenGrid.setOnPasswordChangedListener(object : GridPasswordView.OnPasswordChangedListener {
            override fun onTextChanged(psw: String) {
            }

            override fun onInputFinish(psw: String) {
            }
        })
        tokenGrid.setOnCompleteInputListener(object : GridPasswordView.OnCompleteInputListener {
            // Filling every grid cell submits at once, the same as pressing confirm.
            override fun OnCompleteInput(view: GridPasswordView) {
                setOtpTurnOff()
            }

        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.first_confirm -> {
                setOtpTurnOff()
            }
            R.id.success_confirm -> {
                finish()
            }
            R.id.open_authenticator -> {
                TrackUtils.onActionClick(pageName, "打开T令牌查看密码")
                // If the token app cannot be started, the account service's checkTokenApp handles
                // it instead.
                if (!Navigations.startTokenApp(this)) {
                    KernelService.getAccountService().checkTokenApp(this)
                }
            }
            R.id.two_step_problem -> {
                TrackUtils.onActionClick(pageName, "其他问题")
                IAuthNavigations.showProblemDialog(this)
            }
            R.id.associate_key_again -> {
                TrackUtils.onActionClick(pageName, "重新绑定T令牌")
                Navigations.startReassociateTigerKey(context)
            }
        }
    }

    /**
     * The wrapper clears the field after running, so onPause does not park a task that has already
     * run.
     */
    private fun postDelay(runable: Runnable) {
        val wrapper = Runnable {
            runable.run()
            this.runable = null
        }
        this.runable = wrapper
        // A 500 ms delay, posted through panelSuccess's handler so onPause can remove it with
        // removeCallbacks.
        panelSuccess.postDelayed(wrapper, 500)
    }

    override fun onResume() {
        super.onResume()
        val paused = pausedRunable
        pausedRunable = null
        // On the token panel, a fresh focus-and-clipboard check is always scheduled and any parked
        // task is dropped. On other panels, a parked task is posted again with the same 500 ms
        // delay.
        if (currentPanel == panelSecond) {
            postDelay(Runnable {
                tokenGrid.performClick()
                tokenGrid.checkClipboard(false)
            })
        } else if (paused != null) {
            runable = paused
            panelSuccess.postDelayed(paused, 500)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the pending task so it does not run while the activity is paused.
        runable?.let {
            panelSuccess.removeCallbacks(it)
            pausedRunable = it
            runable = null
        }
    }

    private fun showPanel(panel: View) {
        // Re-showing the current panel does nothing, which avoids posting the focus task twice.
        if (currentPanel == panel){
            return
        }
        ViewUtil.setVisibleOrGone(panel, true)
        ViewUtil.setVisibleOrGone(currentPanel, false)
        currentPanel = panel
        // The password panel gets keyboard focus after the delay. Every other panel hides the
        // keyboard.
        if (panelFirst == panel) {
            postDelay(Runnable {
                ViewUtil.showKeyboardAndFocusEdit(this, passwordEdit)
            })
        } else {
            ViewUtil.hideKeyboard(passwordEdit)
        }
    }

    fun setOtpTurnOff() {
        // The loading dialog is hidden in whenComplete whether the request succeeds or fails.
        showLoadingDialog(R.string.common_loading)
        ViewUtil.hideKeyboard(passwordEdit)
        // Sends the encrypted password, the grid digits as a String, extraLinkCode and "v2". The
        // result callback is routed through scheduleUIResumed with this activity.
        scheduleUIResumed(UniversalOauthModel.disableTwoStepFix(
                OauthDisableTwoStepRequest(
                        AndroidUtil.encryptSignInPassword(passwordEdit.text.toString()),
                        String(tokenGrid.passWord),
                        extraLinkCode,
                        "v2"))
                , this).whenComplete { t, u ->
            hideLoadingDialog()
            if (t.isSuccess()) {
                showPanel(panelSuccess)
            } else {
                val (msg, info) = t.getErrorInfo(u)
                // Error 11401 moves to the token panel. The password stays in its field, so
                // filling the grid resubmits it together with the token.
                if (info.errorCode == 11401) {
                    showPanel(panelSecond)
                } else {
                    // On the token panel the error appears on the grid. On the first panel the
                    // password is cleared, which also disables confirm, and the message is
                    // toasted.
                    if (currentPanel == panelSecond) {
                        tokenGrid.setError(msg)
                    } else {
                        passwordEdit.setText("")
                        Toasts.show(msg)
                    }
                }
            }
        }
    }
}
