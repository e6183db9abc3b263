/*
 * Shows a lock screen that makes the stored user pass a biometric or password check before the app
 * goes on. Back presses are swallowed, so the screen is left only by a successful check (which
 * calls MyApplication.completeLoginVerification and then finish) or by the forced relogin. The
 * header shows the locally stored user at once, then the server's member info replaces it.
 * Password attempts run through AutoLoginPasswordVerifier off the main thread. Each wrong answer
 * is recorded in a lock state that AutoLoginRepository stores and AutoLoginPasswordLock judges,
 * and the password route is refused while that state is locked.
 */
package com.norvafen.roro.view.activity.autologin

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.autologin.AutoLoginPasswordLock
import com.norvafen.roro.autologin.AutoLoginPasswordVerifier
import com.norvafen.roro.autologin.AutoLoginRepository
import com.norvafen.roro.autologin.BiometricAuthManager
import com.norvafen.roro.database.entity.UserInfo
import com.norvafen.roro.databinding.ActivityLoginVerificationBinding
import com.norvafen.roro.databinding.DialogAutoLoginPasswordBinding
import com.norvafen.roro.databinding.DialogAutoLoginPasswordErrorBinding
import com.norvafen.roro.view.activity.base.AppBaseActivity
import com.norvafen.roro.view.activity.login.RetrievePasswordActivity
import com.torteren.lib_api.config.API
import com.torteren.lib_api.manager.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoginVerificationActivity :
    AppBaseActivity<ActivityLoginVerificationBinding>(ActivityLoginVerificationBinding::inflate) {

    /**
     * Collects both network subscriptions; onDestroy clears it so their callbacks no longer run
     * against a destroyed activity.
     */
    private val disposables = CompositeDisposable()
    private val service = RetrofitManager.getInstance().commonService
    /**
     * Built in onInit; the click handlers and the delayed prompt set up in initView read these, so
     * onInit must have run before those fire.
     */
    private lateinit var biometricAuthManager: BiometricAuthManager
    private lateinit var passwordVerifier: AutoLoginPasswordVerifier

    override fun onInit() {
        biometricAuthManager = BiometricAuthManager(this)
        passwordVerifier = AutoLoginPasswordVerifier(this)
    }

    override fun initView() {
        // An enabled callback with an empty body consumes every back press instead of letting the
        // activity close.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 拦截返回键，不做任何处理
            }
        })

        // Local data fills the header immediately; refreshMemberInfo overwrites it when the server
        // answers.
        bindLocalUser()
        refreshMemberInfo()

        binding.imgBiometry.setOnClickListener { authenticateBiometry() }
        binding.tvVerifyPassword.setOnClickListener { requestPasswordUnlock() }
        binding.tvRelogin.setOnClickListener {
            MyApplication.forceReloginPreservingAutoLogin(
                this,
                "login_verification_relogin"
            )
        }

        // 进入页面后延迟拉起生物识别
        binding.root.postDelayed({ authenticateBiometry() }, 300)
    }

    override fun onLoad() = Unit

    /**
     * The name falls back from nickName to userName to userId and is empty when there is no active
     * user; the avatar is loaded only for a non-blank URL, otherwise the current image is kept.
     */
    private fun bindLocalUser() {
        val local = localUser()
        binding.tvUserName.text = firstNonBlank(local?.nickName, local?.userName, local?.userId)
        val avatarUrl = local?.userAvatarUrl
        if (!avatarUrl.isNullOrBlank()) {
            Glide.with(this)
                .load(API.buildStaticResourceUrl(avatarUrl))
                .placeholder(R.drawable.logo_user)
                .error(R.drawable.logo_user)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(binding.imgAvatar)
        }
    }

    /**
     * A response with null data leaves the header unchanged, while a request error re-binds the
     * local user.
     */
    private fun refreshMemberInfo() {
        disposables.add(
            service.memberInfo
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val info = response.data ?: return@subscribe
                    binding.tvUserName.text = firstNonBlank(info.nick, info.name, info.id)
                    val avatarUrl = info.head
                    if (!avatarUrl.isNullOrBlank()) {
                        Glide.with(this)
                            .load(API.buildStaticResourceUrl(avatarUrl))
                            .placeholder(R.drawable.logo_user)
                            .error(R.drawable.logo_user)
                            .apply(RequestOptions.bitmapTransform(CircleCrop()))
                            .into(binding.imgAvatar)
                    }
                }, {
                    bindLocalUser()
                })
        )
    }

    /**
     * This also runs from the automatic delayed call in initView, so a device without usable
     * biometrics shows the unavailable toast on entering the screen.
     */
    private fun authenticateBiometry() {
        if (biometricAuthManager.availability() != BiometricAuthManager.Availability.AVAILABLE) {
            showToast(getString(R.string.auto_login_biometry_unavailable))
            return
        }
        biometricAuthManager.authenticate(
            getString(R.string.login_verification_title),
            getString(R.string.auto_login_biometry),
            getString(R.string.cancel),
            {
                // Marks verification done before closing, so whatever follows this screen sees the
                // completed state.
                MyApplication.completeLoginVerification()
                finish()
            },
            { cancelled, _ ->
                if (!cancelled) {
                    // Cancellation shows nothing; only a real failure shows a toast, and the user
                    // can tap the icon to try again.
                    showToast(getString(R.string.auto_login_biometry_failed))
                }
            },
        )
    }

    private fun requestPasswordUnlock() {
        // The lock is checked against the current wall-clock time before any dialog opens, so a
        // locked user never reaches the verifier.
        val state = AutoLoginRepository.getPasswordLockState()
        if (AutoLoginPasswordLock.isLocked(state, System.currentTimeMillis())) {
            showToast(getString(R.string.auto_login_password_locked))
            return
        }

        showPasswordDialog { password ->
            verifyPasswordForUnlock(password)
        }
    }

    /**
     * The wait dialog shown here is dismissed in both the result and error branches.
     */
    private fun verifyPasswordForUnlock(password: String) {
        WaitDialog.show(getString(R.string.loading_tips))
        disposables.add(
            passwordVerifier.verify(password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    WaitDialog.dismiss()
                    when (result) {
                        AutoLoginPasswordVerifier.Result.Success -> {
                            // Clearing the stored lock state keeps earlier failures from counting
                            // toward a later lockout.
                            AutoLoginRepository.clearPasswordLock()
                            MyApplication.completeLoginVerification()
                            finish()
                        }
                        AutoLoginPasswordVerifier.Result.WrongPassword -> {
                            // Retry reopens the password dialog, which calls back into this
                            // method, so the loop continues until success, lockout or the user
                            // dismisses a dialog.
                            handleWrongPassword {
                                showPasswordDialog { retryPassword ->
                                    verifyPasswordForUnlock(retryPassword)
                                }
                            }
                        }
                        is AutoLoginPasswordVerifier.Result.Failure -> {
                            // A blank server message is replaced by the generic failure text.
                            showToast(result.message.ifBlank { getString(R.string.post_failed) })
                        }
                    }
                }, {
                    WaitDialog.dismiss()
                    showToast(it.message ?: getString(R.string.post_failed))
                })
        )
    }

    /**
     * The failure is recorded against the stored state and saved before the lock is checked, so
     * the count survives even if this screen is closed. Once locked, only a toast is shown and no
     * retry is offered.
     */
    private fun handleWrongPassword(onRetry: () -> Unit) {
        val result = AutoLoginPasswordLock.recordFailure(
            AutoLoginRepository.getPasswordLockState(),
            System.currentTimeMillis(),
        )
        AutoLoginRepository.savePasswordLockState(result.state)
        if (result.isLocked) {
            showToast(getString(R.string.auto_login_password_locked))
            return
        }
        showPasswordErrorDialog(
            message = getString(R.string.auto_login_wrong_password_attempts, result.attemptsRemaining),
            onRetry = onRetry,
        )
    }

    /**
     * Input is trimmed, so whitespace-only input counts as empty and keeps the dialog open with a
     * hint toast.
     */
    private fun showPasswordDialog(onConfirm: (String) -> Unit) {
        val dialogBinding = DialogAutoLoginPasswordBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bindPasswordVisibility(dialogBinding)
        dialogBinding.tvCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.tvConfirm.setOnClickListener {
            val password = dialogBinding.etPassword.text?.toString()?.trim().orEmpty()
            if (password.isEmpty()) {
                showToast(getString(R.string.auto_login_password_hint))
                return@setOnClickListener
            }
            dialog.dismiss()
            onConfirm(password)
        }
        dialog.show()
        // The width is the screen width minus 60 dp; for example, 1080 px at density 3 gives 1080
        // − 180 = 900 px.
        dialog.window?.setLayout(resources.displayMetrics.widthPixels - dpToPx(60), LinearLayout.LayoutParams.WRAP_CONTENT)
        showPasswordKeyboard(dialog, dialogBinding.etPassword)
    }

    private fun bindPasswordVisibility(dialogBinding: DialogAutoLoginPasswordBinding) {
        // Each dialog gets its own flag, starting hidden, so reopening the dialog always starts
        // with the password masked.
        var isVisible = false
        dialogBinding.passwordVisibleIcon.setOnClickListener {
            isVisible = !isVisible
            dialogBinding.etPassword.inputType = if (isVisible) {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            dialogBinding.passwordVisibleIcon.setImageResource(
                if (isVisible) R.drawable.hidden_svg else R.drawable.visible_svg,
            )
            // Moves the cursor back to the end of the text after the input type is switched.
            dialogBinding.etPassword.setSelection(dialogBinding.etPassword.text?.length ?: 0)
        }
    }

    /**
     * Adding 0.5 rounds to the nearest pixel; for example, 333 dp at density 1.5 gives 499.5 + 0.5
     * = 500.
     */
    private fun dpToPx(dp: Int): Int =
        (dp * resources.displayMetrics.density + 0.5f).toInt()

    private fun showPasswordErrorDialog(message: String, onRetry: () -> Unit) {
        val dialogBinding = DialogAutoLoginPasswordErrorBinding.inflate(layoutInflater)
        val dialog = Dialog(this)
        dialog.setContentView(dialogBinding.root)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogBinding.tvMessage.text = message
        dialogBinding.tvRetry.setOnClickListener {
            dialog.dismiss()
            onRetry()
        }
        dialogBinding.tvForgotPassword.setOnClickListener {
            dialog.dismiss()
            // The retrieve-password screen opens on top, and this screen stays beneath it.
            startActivity(Intent(this, RetrievePasswordActivity::class.java))
        }
        dialog.show()
        dialog.window?.setLayout(dpToPx(333), dpToPx(199))
    }

    /**
     * Any exception from the database read becomes null, which leaves the name empty and the
     * avatar unchanged.
     */
    private fun localUser(): UserInfo? =
        try {
            MyApplication.getDataBase().userInfoDao().getActiveUser()
        } catch (e: Exception) {
            null
        }

    /**
     * Whitespace-only values count as empty. A value of "  " is skipped in favour of later
     * values.
     */
    private fun firstNonBlank(vararg values: String?): String =
        values.firstOrNull { !it.isNullOrBlank() }?.trim().orEmpty()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
