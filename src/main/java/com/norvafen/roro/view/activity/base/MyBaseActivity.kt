/*
 * MVVM base activity that turns the HTTP layer's callbacks into user feedback: authorization
 * failures lead to a logout dialog, and status codes and network exceptions become short tips. The
 * authorization path matches AppBaseActivity's. The difference is an early read of the flag, which
 * drops callbacks that arrive after one has set it, until the dialog's confirm clears it again.
 * Status codes and exception types map to string-resource tips, and any code or type not listed
 * shows nothing.
 */
package com.norvafen.roro.view.activity.base

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonSyntaxException
import com.norvafen.roro.MyApplication
import com.norvafen.roro.R
import com.norvafen.roro.ext.showTips
import com.norvafen.roro.message.UnreadCenter
import com.norvafen.roro.view.activity.login.RegisterActivity
import com.norvafen.roro.view.dialog.ConfirmTipsDialog
import com.torteren.lib_api.http.IHttpRequestExceptionCallback
import com.torteren.lib_common.base.BaseMvvmActivity
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel
import com.torteren.lib_common.util.SPUtils
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.HttpException

/**
 * V is the data binding and VH the view model, both passed through to BaseMvvmActivity.
 */
abstract class MyBaseActivity <V : ViewDataBinding, VH : BaseViewModel<*>> : BaseMvvmActivity<V ,VH>(), IHttpRequestExceptionCallback {

    private var loginStateChangedDialog: ConfirmTipsDialog? = null
    /**
     * Once set, later authorization callbacks return at once; only the dialog's confirm sets it
     * back to false.
     */
    private val isOnAuthorizeCallback = AtomicBoolean(false)

    override fun onAuthorizeCallback(code: Int) {
        Log.d("MainActivity2", "MyBaseActivity onAuthorizeCallback")
        if (MyApplication.isAutoLogoutPendingOrInProgress()) {
            Log.d("MainActivity2", "skip unauthorized dialog because auto logout dialog is pending")
            return
        }
        // The flag is read without taking the lock, so callbacks after the first skip the lock,
        // the database reset and the dialog.
        if (isOnAuthorizeCallback.get()) {
            return
        }
        synchronized(this) {
            isOnAuthorizeCallback.set(true)
            // Runs on the calling thread before the UI checks, so the login state is reset even if
            // no dialog is shown.
            MyApplication.getDataBase().userInfoDao().resetLoginState()
            runOnUiThread {
                if (loginStateChangedDialog != null && loginStateChangedDialog!!.isAdded) {
                    return@runOnUiThread
                }
                // The dialog needs both a logged-in user and a true UnauthorizedState preference;
                // otherwise the posted block ends without changing stored flags.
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
                    // A 401 shows the auto-logout title and tips; other codes, for example 403,
                    // show the login-invalid pair.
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
                    val intent = Intent(this, RegisterActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // The confirm and fallback paths each pass their own tag string to
                    // UnreadCenter.clearAll.
                    loginStateChangedDialog!!.setConfirmCallback {
                        isOnAuthorizeCallback.set(false)
                        SPUtils.getInstance().put("isLoggedIn", false, true)
                        UnreadCenter.clearAll("my_base_unauthorized_confirm")
                        startActivity(intent)
                        MyApplication.finishAllActivity()
                    }
                    Log.d("MainActivity2", "loginStateChangedDialog.show")
                    var topActivity: Activity? = MyApplication.getTopActivity()

                    // 检查是否有活动的 Activity
                    if (topActivity == null || topActivity.isDestroyed) {
                        Log.d("MyBaseActivity", "if(topActivity == null || topActivity.isDestroyed)")
                        topActivity = this
                    }
                    if (!topActivity.isDestroyed) {
                        // 如果存在活动的 Activity，则可以继续显示 Dialog
                        Log.d("MyBaseActivity", "if(!topActivity.isDestroyed)")
                        // The top activity must be a FragmentActivity for this cast to succeed.
                        loginStateChangedDialog!!.show((topActivity as FragmentActivity).supportFragmentManager)
                    } else {
                        // When this activity is destroyed too, the logout steps run at once
                        // without confirmation and a tip replaces the dialog.
                        SPUtils.getInstance().put("isLoggedIn", false, true)
                        UnreadCenter.clearAll("my_base_unauthorized_fallback")
                        startActivity(intent)
                        MyApplication.finishAllActivity()
                        this.showTips(getString(R.string.login_state_invalid))
                    }
                }
            }
        }
    }

    override fun onHttpCodeCallback(code: Int) {
        // 502, 503 and 504 share one message. Codes not listed, such as 401 or 404, show no tip
        // here.
        when (code) {
            429-> {
                this.showTips(getString(R.string.http_429_code_tips))
            }
            500-> {
                this.showTips(getString(R.string.http_500_code_tips))
            }
            502 , 503, 504 -> {
                this.showTips(getString(R.string.http_502_504_code_tips))
            }
            400 -> {
                this.showTips(getString(R.string.http_400_code_tips))
            }
            405 -> {
                this.showTips(getString(R.string.http_405_code_tips))
            }
        }
    }

    override fun onHttpUnhandledException(exception: Exception) {

        // Each exception type maps to its own string resource; any type not listed shows no tip.
        if (exception is SocketTimeoutException) {
            this.showTips(getString(R.string.socket_time_out_ex))
        } else if (exception is UnknownHostException) {
            this.showTips(getString(R.string.unknown_host_ex))
        } else if (exception is ConnectException) {
            this.showTips(getString(R.string.connect_ex))
        } else if (exception is JsonSyntaxException) {
            this.showTips(getString(R.string.json_syntax_ex))
        } else if (exception is HttpException) {
            val httpException = exception
            // Retrofit's HttpException carries the response status; the tip appends the message
            // and then "code = " with that status, so a 418 ends with "code = 418".
            this.showTips("未知异常!" + httpException.message + "code = " + httpException.code())
        }

    }

}
