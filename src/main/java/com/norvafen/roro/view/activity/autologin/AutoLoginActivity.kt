/*
 * Runs the auto-login settings screen, where every state change needs a check first: turning the
 * switch on needs a password typed into a dialog and verified, and changing the verification mode
 * (none or biometry) needs a successful biometric prompt. Settings and the wrong-password lock
 * state live in AutoLoginRepository, and refreshState redraws the screen from it after each
 * change, refusal or failure. suppressSwitchCallback keeps the switch's own listener from reacting
 * when the code sets the switch. Password checks run on the io scheduler and report on the main
 * thread, and their subscriptions are held in disposables until onDestroy.
 */
package com.norvafen.roro.view.activity.autologin

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.R
import com.norvafen.roro.autologin.AutoLoginPasswordLock
import com.norvafen.roro.autologin.AutoLoginPasswordVerifier
import com.norvafen.roro.autologin.AutoLoginRepository
import com.norvafen.roro.autologin.AutoLoginVerificationMode
import com.norvafen.roro.autologin.BiometricAuthManager
import com.norvafen.roro.databinding.ActivityAutoLoginBinding
import com.norvafen.roro.databinding.DialogAutoLoginPasswordBinding
import com.norvafen.roro.databinding.DialogAutoLoginPasswordErrorBinding
import com.norvafen.roro.utils.ToolbarStatusBarUtils
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.login.RetrievePasswordActivity
import com.norvafen.roro.view.activity.privacy.PrivacyInfoActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AutoLoginActivity : AppBaseActivity<ActivityAutoLoginBinding>(ActivityAutoLoginBinding::inflate) {
    /**
     * Holds the password-verification subscriptions so onDestroy can drop any that are still
     * pending before the activity's views go away.
     */
    private val disposables = CompositeDisposable()
    private lateinit var biometricAuthManager: BiometricAuthManager
    private lateinit var passwordVerifier: AutoLoginPasswordVerifier
    /**
     * True only inside resetSwitchWithoutCallback, so the checked-change listener ignores switch
     * changes made by code and doesn't start a second enable or disable.
     */
    private var suppressSwitchCallback = false

    override fun onInit() {
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this)
        // Both helpers are lateinit, so they must be assigned here before any row click or switch
        // toggle reaches them.
        biometricAuthManager = BiometricAuthManager(this)
        passwordVerifier = AutoLoginPasswordVerifier(this)
    }

    override fun initView() {
        binding.imgBack.setOnClickListener { finish() }

        binding.switchAutoLogin.setOnCheckedChangeListener { _, checked ->
            if (suppressSwitchCallback) return@setOnCheckedChangeListener
            // Turning on is not saved yet: the switch goes back to off at once, and it only shows
            // on after a verified password saves enabled=true and refreshState reads it back.
            if (checked) {
                resetSwitchWithoutCallback(false)
                requestPasswordThenEnableAutoLogin()
            } else {
                // Turning off needs no password or biometric check.
                AutoLoginRepository.setEnabled(false)
                refreshState()
            }
        }

        binding.rowNoVerification.setOnClickListener {
            switchVerificationMode(AutoLoginVerificationMode.NONE, R.string.auto_login_biometry_disabled)
        }

        binding.rowBiometry.setOnClickListener {
            switchVerificationMode(AutoLoginVerificationMode.BIOMETRY, R.string.auto_login_biometry_enabled)
        }

        binding.rowDuration.setOnClickListener {
            startActivity(Intent(this, BackgroundKeepDurationActivity::class.java))
        }

        bindAgreementText()
        refreshState()
    }

    override fun onResume() {
        super.onResume()
        // Redraws on return from other screens, so a duration picked in
        // BackgroundKeepDurationActivity shows here.
        refreshState()
    }

    private fun refreshState() {
        resetSwitchWithoutCallback(AutoLoginRepository.isEnabled())
        // The verification options only appear while auto login is enabled.
        binding.groupLoginVerification.visibility = if (AutoLoginRepository.isEnabled()) View.VISIBLE else View.GONE
        val mode = AutoLoginRepository.getVerificationMode()
        binding.imgNoVerification.setImageResource(
            if (mode == AutoLoginVerificationMode.NONE) R.drawable.radio_button_selected
            else R.drawable.radio_button_noselected
        )
        binding.imgBiometry.setImageResource(
            if (mode == AutoLoginVerificationMode.BIOMETRY) R.drawable.radio_button_selected
            else R.drawable.radio_button_noselected
        )
        binding.tvDuration.text = durationText(AutoLoginRepository.getKeepDurationMinutes())
    }

    /**
     * The listener runs synchronously when isChecked changes, so the flag is set before the
     * assignment and cleared right after it.
     */
    private fun resetSwitchWithoutCallback(checked: Boolean) {
        suppressSwitchCallback = true
        binding.switchAutoLogin.isChecked = checked
        suppressSwitchCallback = false
    }

    private fun requestPasswordThenEnableAutoLogin() {
        val state = AutoLoginRepository.getPasswordLockState()
        // A current lock blocks the dialog entirely; the refresh keeps the switch off.
        if (AutoLoginPasswordLock.isLocked(state, System.currentTimeMillis())) {
            showToast(getString(R.string.auto_login_password_locked))
            refreshState()
            return
        }
        // On success the failure counter is cleared and the mode is reset to NONE. If the dialog
        // is cancelled nothing more happens, and the switch stays off because it was already
        // reset.
        showPasswordDialog { password ->
            verifyPassword(
                password = password,
                onSuccess = {
                    AutoLoginRepository.clearPasswordLock()
                    AutoLoginRepository.setEnabled(true)
                    AutoLoginRepository.setVerificationMode(AutoLoginVerificationMode.NONE)
                    refreshState()
                },
                onFailureFinished = { refreshState() }
            )
        }
    }

    private fun switchVerificationMode(
        targetMode: AutoLoginVerificationMode,
        successMessageRes: Int
    ) {
        // Tapping the row that is already selected changes nothing; the screen is just redrawn.
        if (AutoLoginRepository.getVerificationMode() == targetMode) {
            refreshState()
            return
        }

        // Both directions, including going back to NONE, need a biometric pass. Any availability
        // other than AVAILABLE gets the same unavailable toast.
        when (biometricAuthManager.availability()) {
            BiometricAuthManager.Availability.AVAILABLE -> {
                authenticateBiometryForModeSwitch(targetMode, successMessageRes)
            }

            else -> {
                showToast(getString(R.string.auto_login_biometry_unavailable))
                refreshState()
            }
        }
    }

    private fun authenticateBiometryForModeSwitch(
        targetMode: AutoLoginVerificationMode,
        successMessageRes: Int
    ) {
        biometricAuthManager.authenticate(
            getString(R.string.login_verification_title),
            getString(R.string.auto_login_biometry),
            getString(R.string.cancel),
            {
                AutoLoginRepository.setVerificationMode(targetMode)
                showToast(getString(successMessageRes))
                refreshState()
            },
            { cancelled, _ ->
                if (!cancelled) {
                    showToast(getString(R.string.auto_login_biometry_failed))
                }
                refreshState()
            }
        )
    }

    private fun verifyPassword(
        password: String,
        onSuccess: () -> Unit,
        onFailureFinished: () -> Unit
    ) {
        WaitDialog.show(getString(R.string.loading_tips))
        // WaitDialog is shown before the check and dismissed on both the result and the error
        // path, so it can't stay up after a response.
        val disposable = passwordVerifier.verify(password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    WaitDialog.dismiss()
                    when (result) {
                        AutoLoginPasswordVerifier.Result.Success -> onSuccess()
                        // The retry dialog calls verifyPassword again with the same callbacks.
                        // onFailureFinished still runs at once, so the switch is redrawn off while
                        // the error dialog is open.
                        AutoLoginPasswordVerifier.Result.WrongPassword -> {
                            handleWrongPassword(
                                onRetry = {
                                    showPasswordDialog { retryPassword ->
                                        verifyPassword(retryPassword, onSuccess, onFailureFinished)
                                    }
                                }
                            )
                            onFailureFinished()
                        }

                        is AutoLoginPasswordVerifier.Result.Failure -> {
                            // A blank server message falls back to the generic failure text.
                            showToast(result.message.ifBlank { getString(R.string.post_failed) })
                            onFailureFinished()
                        }
                    }
                },
                { error ->
                    WaitDialog.dismiss()
                    showToast(error.message ?: getString(R.string.post_failed))
                    onFailureFinished()
                }
            )
        disposables.add(disposable)
    }

    private fun handleWrongPassword(onRetry: () -> Unit) {
        // recordFailure returns the new state, whether it is now locked, and the attempts left.
        // The state is saved before the lock check so the count carries over to later attempts,
        // and a lock skips the retry dialog.
        val failure = AutoLoginPasswordLock.recordFailure(
            AutoLoginRepository.getPasswordLockState(),
            System.currentTimeMillis()
        )
        AutoLoginRepository.savePasswordLockState(failure.state)
        if (failure.isLocked) {
            showToast(getString(R.string.auto_login_password_locked))
            return
        }
        showPasswordErrorDialog(
            message = getString(R.string.auto_login_wrong_password_attempts, failure.attemptsRemaining),
            onRetry = onRetry
        )
    }

    private fun showPasswordDialog(onConfirm: (String) -> Unit) {
        val dialogBinding = DialogAutoLoginPasswordBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply {
            setContentView(dialogBinding.root)
            window?.setBackgroundDrawable(ColorDrawable(0))
        }
        bindPasswordVisibility(dialogBinding)
        dialogBinding.tvCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvConfirm.setOnClickListener {
            // Input is trimmed. Empty or whitespace-only input shows the hint toast and leaves the
            // dialog open.
            val password = dialogBinding.etPassword.text?.toString()?.trim().orEmpty()
            if (password.isEmpty()) {
                showToast(getString(R.string.auto_login_password_hint))
                return@setOnClickListener
            }
            dialog.dismiss()
            onConfirm(password)
        }
        dialog.show()
        // The dialog width is the screen width minus 60dp, e.g. 1080px at density 3 gives 1080 −
        // 180 = 900px. The height wraps the content.
        dialog.window?.setLayout(resources.displayMetrics.widthPixels - dpToPx(60), ViewGroup.LayoutParams.WRAP_CONTENT)
        showPasswordKeyboard(dialog, dialogBinding.etPassword)
    }

    private fun bindPasswordVisibility(dialogBinding: DialogAutoLoginPasswordBinding) {
        // The visibility state is captured per dialog and starts hidden.
        var visible = false
        dialogBinding.passwordVisibleIcon.setOnClickListener {
            visible = !visible
            dialogBinding.etPassword.inputType = if (visible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            dialogBinding.passwordVisibleIcon.setImageResource(
                if (visible) R.drawable.hidden_svg else R.drawable.visible_svg
            )
            // Puts the cursor back at the end of the text after the inputType change.
            dialogBinding.etPassword.setSelection(dialogBinding.etPassword.text?.length ?: 0)
        }
    }

    /**
     * Rounds to the nearest pixel, e.g. 60dp at density 2.625 gives 157.5 + 0.5, which truncates
     * to 158.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    private fun showPasswordErrorDialog(message: String, onRetry: () -> Unit) {
        val dialogBinding = DialogAutoLoginPasswordErrorBinding.inflate(layoutInflater)
        val dialog = Dialog(this).apply {
            setContentView(dialogBinding.root)
            window?.setBackgroundDrawable(ColorDrawable(0))
        }
        dialogBinding.tvMessage.text = message
        dialogBinding.tvRetry.setOnClickListener {
            dialog.dismiss()
            onRetry()
        }
        dialogBinding.tvForgotPassword.setOnClickListener {
            dialog.dismiss()
            startActivity(Intent(this, RetrievePasswordActivity::class.java))
        }
        dialog.show()
        // The error dialog has a fixed size of 333×199dp, whatever the length of the message.
        dialog.window?.setLayout(dpToPx(333), dpToPx(199))
    }

    private fun bindAgreementText() {
        val fullText = getString(R.string.auto_login_verification_description)
        val linkText = getString(R.string.biometric_agreement_title)
        // The title may be wrapped in 《》. If the description text has it without them, the bare
        // form is matched instead, e.g. "《X》" becomes "X".
        val plainLinkText = linkText.replace("《", "").replace("》", "")
        val start = when {
            fullText.contains(linkText) -> fullText.indexOf(linkText)
            fullText.contains(plainLinkText) -> fullText.indexOf(plainLinkText)
            else -> -1
        }
        // With no match the description is shown as plain text with no link.
        if (start < 0) {
            binding.tvVerificationDescription.text = fullText
            return
        }
        // The end uses the length of the same variant that supplied start, so the span covers
        // exactly the matched text.
        val end = start + if (fullText.contains(linkText)) linkText.length else plainLinkText.length
        val spannable = SpannableString(fullText)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@AutoLoginActivity, PrivacyInfoActivity::class.java)
                // This extra tells PrivacyInfoActivity to open the biometric agreement.
                intent.putExtra("mBiometricAgreement", "biometric")
                startActivity(intent)
            }

            // Draws the link in a fixed blue with no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#526FF8")
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvVerificationDescription.text = spannable
        // ClickableSpan taps only register with LinkMovementMethod. The transparent highlight
        // hides the press background.
        binding.tvVerificationDescription.movementMethod = LinkMovementMethod.getInstance()
        binding.tvVerificationDescription.highlightColor = Color.TRANSPARENT
    }

    /**
     * Only 10, 15 and 30 have their own labels; any other stored value, including 5, shows the
     * 5-minute text.
     */
    private fun durationText(minutes: Int): String = when (minutes) {
        10 -> getString(R.string.duration_10_minutes)
        15 -> getString(R.string.duration_15_minutes)
        30 -> getString(R.string.duration_30_minutes)
        else -> getString(R.string.duration_5_minutes)
    }

    override fun onDestroy() {
        // Disposes any verification still running so its callbacks never touch this destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }
}
