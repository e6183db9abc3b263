/*
 * Hosts a Fragment whose class name, arguments, title and options travel as Intent extras, so one
 * Activity can show many screens. The start methods write those extras through a dynamic proxy of
 * FragmentContainerExtra backed by an IntentValueHolder around the new Intent; the Activity reads
 * them back through its own delegated proxy. onCreate applies login checking and bar options
 * before super.onCreate, then title, transitions and the fragment. Result, back, right-icon and
 * new-intent events are handed to optional callbacks from the extras, and a shared flow lets
 * quitToEmailPage close containers flagged with extraA4Mode.
 */
package com.quaroza.stock.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import base.stock.tools.FontScaleContext
import base.stock.tools.FontScaleType
import base.stock.tools.TigerThemeContext
import base.stock.tools.captcha.ICaptcha
import base.stock.tools.component.ActivityUtil
import base.stock.tools.view.StatusBarUtil
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.ExtraArguments
import com.quaroza.stock.utils.IntentValueHolder
import java.lang.reflect.Proxy
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The delegate expression is evaluated per instance, so each Activity gets its own proxy, while
 * all of them share the single ExtraArguments.argumentsHandler that answers every property access.
 */
@ICaptcha.SupportCaptchaCheck
open class FragmentContainerActivity: BaseStockActivity(), FragmentContainerExtra by Proxy.newProxyInstance(
    FragmentContainerExtra::class.java.classLoader,
    arrayOf(FragmentContainerExtra::class.java),
    ExtraArguments.argumentsHandler
) as FragmentContainerExtra {


    private var enterAnim: Int? = null
    private var exitAnim: Int? = null
    private var localClassName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing flag means login is verified. These calls run before super.onCreate, so they
        // are already applied when the base class's onCreate runs.
        setVerifyLogIn(extraIsVerifyLogIn ?: true)
        enterAnim = extraEnterAnim
        exitAnim = extraExitAnim
        val fragmentName = extraFragmentName
        updateLocalName(fragmentName)

        val isHideActionBar = extraIsHideActionBar ?: false
        if (isHideActionBar) {
            ThemeManager.disableActionBar(this)
        }
        if (extraIsHideStatusBar == true) {
            enableTranslucentStatusAndNotPadding()
        }

        super.onCreate(savedInstanceState)
        // Local copies let the nullable var properties be smart cast to Int; the transition runs
        // only when both animations were supplied.
        val enterAnim = this.enterAnim
        val exitAnim = this.exitAnim
        if (enterAnim != null && exitAnim != null) {
            overridePendingTransition(enterAnim, exitAnim)
        }
        if (extraIsHideStatusBar == true) {
            window.navigationBarColor = Color.TRANSPARENT
        }
        StatusBarUtil.setStatusBarDarkTheme(this, ThemeManager.isLightMode(this))
        // Title, back arrow and right icon need the action bar, so they are skipped when it is
        // hidden. The back arrow is left off for a task root, which has no screen below it.
        if (!isHideActionBar) {
            setTitle(extraTitle)
            if (!isTaskRoot) {
                setBackEnabled(true)
            }
            extraRightIconResId?.let {
                setIconRight(it)
            }
        }
        // On recreation the FragmentManager restores the old fragment itself, so adding one again
        // only on a fresh start avoids a duplicate. Fragment.instantiate builds the class by name
        // and attaches extraArgument as its arguments.
        fragmentName?.takeIf { savedInstanceState == null }?.let {
            ActivityUtil.replaceFragment(this, Fragment.instantiate(this, it, extraArgument))
        }
        // The collector lives as long as this Activity's lifecycle scope; the emitted Boolean is
        // ignored and only extraA4Mode decides whether to finish.
        lifecycleScope.launch {
            quitToEmailFlow.collect {
                if (extraA4Mode == true) {
                    finish()
                }
            }
        }
    }

    private fun updateLocalName(fragmentName: String?) {
        if (fragmentName != null) {
            // init local class name
            val dotIndex = fragmentName.lastIndexOf('.')
            // For "a.b.ListFragment" the dot is at index 3 and the stored name is ".ListFragment",
            // dot included. A name with no dot or ending in a dot leaves the field null.
            if (dotIndex >= 0 && dotIndex + 1 < fragmentName.length) {
                localClassName = fragmentName.substring(dotIndex)
            }
        }
    }

    override fun finish() {
        super.finish()
        // The same animation pair is applied again to the closing transition.
        val enterAnim = this.enterAnim
        val exitAnim = this.exitAnim
        if (enterAnim != null && exitAnim != null) {
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    @Suppress("Unused")
    open fun hideTitleBar() {
        actionBar?.hide()
        supportActionBar?.hide()
    }

    override fun getLocalClassName(): String {
        // Falls back to the platform name when no fragment name could be parsed.
        return localClassName ?: super.getLocalClassName()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        extraOnActivityResult?.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When a handler exists it decides whether to call the supplied lambda for default back
        // handling; with no handler the default runs directly.
        extraOnBackPressed?.onBackPressed(this) {
            super.onBackPressed()
        } ?: super.onBackPressed()
    }

    override fun onClickIconRight() {
        super.onClickIconRight()
        extraOnClickIconRight?.onClick(context)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        extraOnNewIntent?.onNewIntent(this, intent)
    }

    override fun getMaxFontScaleType(): FontScaleType {
        return extraMaxFontScale ?: super.getMaxFontScaleType()
    }

    companion object {

        /**
         * With no replay or buffer, emit suspends until every current collector takes the value,
         * and a value emitted with no collectors is dropped.
         */
        val quitToEmailFlow = MutableSharedFlow<Boolean>()

        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            fragmentClass: Class<out Fragment>,
            argument: Bundle? = null,
            title: String? = null,
            isNewTask: Boolean = false,
            isClearTask: Boolean = false,
            isShowActionBar: Boolean? = null,
            isVerifyLogin: Boolean = true
        ) {
            val intent = Intent(context, FragmentContainerActivity::class.java)
            (Proxy.newProxyInstance(
                FragmentContainerExtra::class.java.classLoader,
                arrayOf(FragmentContainerExtra::class.java),
                ArgumentsHandler(IntentValueHolder(intent))
            ) as FragmentContainerExtra).apply {
                extraFragmentName = fragmentClass.name
                extraArgument = argument
                extraTitle = title
                // Only an explicit false hides the action bar; null keeps it.
                extraIsHideActionBar = isShowActionBar == false
                extraIsVerifyLogIn = isVerifyLogin
            }

            // Wrapper contexts are unwrapped to find a real Activity. Example: an application
            // context is no Activity, so the Intent gets NEW_TASK or CLEAR_TASK even when both
            // flags were false.
            val activity = (context as? FontScaleContext)?.originalContext
                ?: (context as? TigerThemeContext)?.originalContext
                ?: context
            if (isNewTask || activity !is Activity) {
                // Assignment replaces any earlier flags; the clear-task step below ORs onto it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (isClearTask || activity !is Activity) {
                intent.flags = intent.flags or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            Navigations.startActivity(context, intent)
        }

        @JvmStatic
        @JvmOverloads
        fun startForResult(
            fragment: Fragment,
            fragmentClass: Class<out Fragment>,
            argument: Bundle? = null,
            title: String?,
            isNewTask: Boolean = false,
            requestCode: Int,
            isShowActionBar: Boolean? = null,
            isVerifyLogin: Boolean = true
        ) {
            // The result goes back to the given fragment's onActivityResult with requestCode; only
            // the new-task flag is available here.
            val intent = Intent(fragment.requireContext(), FragmentContainerActivity::class.java)
            (Proxy.newProxyInstance(
                FragmentContainerExtra::class.java.classLoader,
                arrayOf(FragmentContainerExtra::class.java),
                ArgumentsHandler(IntentValueHolder(intent))
            ) as FragmentContainerExtra).apply {
                extraFragmentName = fragmentClass.name
                extraArgument = argument
                extraTitle = title
                extraIsHideActionBar = isShowActionBar == false
                extraIsVerifyLogIn = isVerifyLogin
            }

            if (isNewTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * 切换或退出账号.
         */
        @JvmStatic
        fun quitToEmailPage(activity: AppCompatActivity, switchAccount: Boolean, quitToEmail: Boolean) {
            if (switchAccount) {
                // Emitting first, inside the coroutine, lets A4-mode containers receive the signal
                // before the login screen starts in a new task.
                activity.lifecycleScope.launch {
                    quitToEmailFlow.emit(quitToEmail)
                    Navigations.startLogInNewTask(activity, null, quitToEmail)
                }
            } else {
                Navigations.startLogInNewTask(activity, null, quitToEmail)
            }
        }
    }
}
