/*
 * Base activity that creates a view binding from a supplied inflate function and runs setup hooks
 * in a fixed order in onCreate: stored theme and status bar first, then the binding, onInit, the
 * content view, initView, the binding extension hook and onLoad. onLoad registers a back handler
 * that closes a running WaitDialog or else finishes the activity. As the HTTP layer's exception
 * callback, it handles authorization failures. It resets the stored login state and shows a
 * confirm dialog on the top activity, whose confirm opens RegisterActivity and finishes all
 * activities.
 */
package com.norvafen.roro.view.activity.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.message.UnreadCenter
import com.norvafen.roro.utils.GeneralSettingsManager
import com.norvafen.roro.view.activity.login.RegisterActivity
import com.norvafen.roro.view.dialog.ConfirmTipsDialog
import com.torteren.lib_api.http.IHttpRequestExceptionCallback
import com.torteren.lib_common.util.SPUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * inflate turns a LayoutInflater into the binding; initViewBinding calls it once during onCreate.
 */
abstract class AppBaseActivity <BD : ViewBinding> (private val  inflate: (LayoutInflater) -> BD): AppCompatActivity(),
    IHttpRequestExceptionCallback {
    /**
     * The JVM names keep the property accessors from clashing with the explicit getBinding and
     * setBinding below, which would otherwise have the same JVM signatures.
     */
    @get:JvmName("bindingValue")
    @set:JvmName("assignBinding")
    lateinit var binding: BD
        /**
         * The binding is unset until onCreate runs initViewBinding, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        protected set

    /**
     * The getter and setter forms of binding, for subclasses that call them so.
     */
    fun getBinding(): BD = binding

    protected fun setBinding(binding: BD) {
        this.binding = binding
    }


    /**
     * Holds the last dialog created for a login failure; the UI-thread block checks isAdded on it
     * so a later callback does not show a second one while it is attached.
     */
    private var loginStateChangedDialog: ConfirmTipsDialog? = null
    /**
     * Set to true when an authorization failure is handled and back to false when the dialog is
     * confirmed.
     */
    private val isOnAuthorizeCallback = AtomicBoolean(false)
    abstract fun initView()
    /**
     * Runs after the binding is created but before setContentView, so the binding exists but is
     * not yet the content view.
     */
    abstract fun onInit()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before night mode is read below and before any inflation.
        GeneralSettingsManager.applyStoredTheme()

        val isNightMode = GeneralSettingsManager.isCurrentNightMode(resources)
        // Assigning the whole flag set replaces any flags already on the decor view; 0 clears them
        // all, leaving the status bar not light.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            if (GeneralSettingsManager.shouldUseLightStatusBar(true, isNightMode)) {
                @Suppress("DEPRECATION")
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                0
            }
        @Suppress("DEPRECATION")
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        // The binding must exist before onInit, before onSetContentView (which returns
        // binding.root by default) and before the extension hook.
        initViewBinding()
        onInit()
        setContentView(onSetContentView())
        initView()
        // Calls the extension with the binding as both receiver and argument.
        binding.initializeViewsAndEvents(binding)
        onLoad()
    }

    private fun initViewBinding() {
        binding = inflate(initLayoutViewBinding())
    }

    /**
     * The inflater the binding is made with.
     */
    open fun initLayoutViewBinding(): LayoutInflater = layoutInflater

    /**
     * Runs after initView, with the binding as receiver, for subclasses that wire views there.
     */
    open fun BD.initializeViewsAndEvents(binding: BD) = Unit

    open fun onLoad() {
        // A back handler is added only if no enabled callback is registered yet, so one registered
        // earlier in onInit or initView keeps control. The one added here is tied to this
        // activity's lifecycle.
        if (!onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        // Dismisses only when the first running dialog is a WaitDialog; with no
                        // dialog, or another dialog type in front, the activity finishes.
                        if (WaitDialog.getRunningDialogList().firstOrNull() != null && WaitDialog.getRunningDialogList().first() is WaitDialog) {
                            WaitDialog.dismiss()
                        } else {
                            finish()
                        }
                    }
                }
            )
        }
    }

    /**
     * 设置界面，重写方法来代表不布局来初始化
     *
     */
    open fun onSetContentView(): View {
        return binding.root
    }

    fun showToast(msg: String) {
        // Posting to the UI thread lets callers use this from background threads, such as network
        // callbacks.
        runOnUiThread {
            Toast.makeText(
                this,
                msg,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onAuthorizeCallback(code: Int) {
        Log.d("MainActivity2", "AppBaseActivity onAuthorizeCallback")
        // While the application reports an auto-logout as pending or in progress, this returns at
        // once so no second logout dialog stacks on that one.
        if (MyApplication.isAutoLogoutPendingOrInProgress()) {
            Log.d("MainActivity2", "skip unauthorized dialog because auto logout dialog is pending")
            return
        }
        // The lock on this activity orders concurrent callbacks for the flag set and the database
        // reset. The dialog work is posted to the UI thread and runs outside the lock.
        synchronized(this) {
            isOnAuthorizeCallback.set(true)
            // Runs on the calling thread before any UI check, so the login state is reset even
            // when no dialog ends up shown.
            MyApplication.getDataBase().userInfoDao().resetLoginState()
            runOnUiThread {
                if (loginStateChangedDialog != null && loginStateChangedDialog!!.isAdded) {
                    return@runOnUiThread
                }
                // Nothing is shown unless the user was logged in and the UnauthorizedState
                // preference is true.
                if (!SPUtils.getInstance().getBoolean("isLoggedIn", false)) {
                    return@runOnUiThread
                }
                if (SPUtils.getInstance().getBoolean(
                        "UnauthorizedState"
                    )
                ) {
                    loginStateChangedDialog = ConfirmTipsDialog()
                    val tips: String
                    val title: String
                    // A 401 gets the auto-logout wording; any other code, for example 403, gets
                    // the login-invalid wording.
                    if (code == 401) {
                        tips = getString(R.string.auto_logout_dialog_tips)
                        title = getString(R.string.auto_logout_dialog_title)
                    } else {
                        tips = getString(R.string.login_state_invalid_tips)
                        title = getString(R.string.login_invalid_tips)
                    }
                    loginStateChangedDialog!!.setTextConfirmText(getString(R.string.I_know))
                    loginStateChangedDialog!!.setTips(tips)
                    loginStateChangedDialog!!.setTitle(title)
                    // Built once and used by both the confirm path and the destroyed-activity
                    // fallback.
                    val intent = Intent(this, RegisterActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // On confirm, the flag is cleared, the user is marked logged out, unread
                    // counts are cleared and RegisterActivity is started. Only then is every
                    // activity finished, so startActivity is called while this activity is still
                    // alive.
                    loginStateChangedDialog!!.setConfirmCallback {
                        isOnAuthorizeCallback.set(false)
                        SPUtils.getInstance().put("isLoggedIn", false, true)
                        UnreadCenter.clearAll("app_base_unauthorized_confirm")
                        startActivity(intent)
                        MyApplication.finishAllActivity()
                    }
                    Log.d("MainActivity2", "loginStateChangedDialog.show")
                    // 获取顶部的 Activity
                    var topActivity: Activity? = MyApplication.getTopActivity()
                    // Prefers the top activity so the dialog appears over whatever screen is in
                    // front; this activity is used when none is returned or it is destroyed.
                    if (topActivity == null || topActivity.isDestroyed) {
                        Log.d("MyBaseActivity", "if(topActivity == null || topActivity.isDestroyed)")
                        topActivity = this
                    }
                    if (!topActivity.isDestroyed) {
                        Log.d("MyBaseActivity", "if(!topActivity.isDestroyed)")
                        // The top activity must be a FragmentActivity for this cast to succeed.
                        loginStateChangedDialog!!.show((topActivity as FragmentActivity).supportFragmentManager)
                    } else {
                        // When even this activity is destroyed, the same logout steps run without
                        // confirmation and a tip is shown instead of the dialog.
                        SPUtils.getInstance().put("isLoggedIn", false, true)
                        UnreadCenter.clearAll("app_base_unauthorized_fallback")
                        startActivity(intent)
                        MyApplication.finishAllActivity()
                        this.showTips(getString(R.string.login_state_invalid))
                    }
                }
            }
        }
    }

}
