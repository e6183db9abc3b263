/*
 * Opens a landscape container activity that hosts a given Fragment class, either as a plain launch
 * or for a result delivered to a calling fragment. Both entry points build an Intent aimed at this
 * subclass and fill its extras by setting properties on a dynamic proxy of FragmentContainerExtra
 * backed by the intent. They then start it. start unwraps font-scale and theme context wrappers to
 * decide whether a new task is needed, while startForResult sets that flag only on request. The
 * class itself overrides nothing shown and inherits its behaviour from FragmentContainerActivity.
 */
package com.quaroza.stock.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.captcha.ICaptcha
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.utils.ArgumentsHandler
import com.quaroza.stock.utils.IntentValueHolder
import java.lang.reflect.Proxy

@ICaptcha.SupportCaptchaCheck
open class FragmentContainerLandScapeActivity: FragmentContainerActivity() {

    companion object {
        /**
         * 显示一个新的Fragment（界面）
         *
         * @param context 当前的上下文
         * @param fragmentClass 要显示的Fragment(非Activity)
         * @param argument 参数
         * @param title Fragment的标题
         * @param isNewTask 是否在新任务中启动Activity
         * @param isShowActionBar Activity顶部导航条是否展示
         */
        @JvmOverloads
        @JvmStatic
        fun start(context: Context,
                  fragmentClass: Class<out Fragment>,
                  argument: Bundle? = null,
                  title: String? = null,
                  isNewTask: Boolean = false,
                  isShowActionBar: Boolean? = null,
                  isVerifyLogin: Boolean = true) {
            // Targeting this subclass rather than the parent makes the launch resolve to the
            // landscape variant.
            val intent = Intent(context, FragmentContainerLandScapeActivity::class.java)
            // 通过动态代理把参数写入intent的extras
            (Proxy.newProxyInstance(
                    FragmentContainerExtra::class.java.classLoader,
                    arrayOf<Class<*>>(FragmentContainerExtra::class.java),
                    ArgumentsHandler(IntentValueHolder(intent))
            ) as FragmentContainerExtra).apply {
                extraFragmentName = fragmentClass.name
                extraArgument = argument
                extraTitle = title
                // Only an explicit false hides the bar: null, the default, and true both store
                // false here.
                extraIsHideActionBar = isShowActionBar == false
                extraIsVerifyLogIn = isVerifyLogin
            }

            // Only one layer is unwrapped, so the Activity check below sees the underlying context
            // instead of the wrapper.
            val baseContext = when (context) {
                is FontScaleContext -> context.originalContext
                is TigerThemeContext -> context.originalContext
                else -> context
            }
            // This has the same effect as an `is Activity` test on the unwrapped context.
            val baseActivity = if (Activity::class.java.isAssignableFrom(baseContext.javaClass)) {
                baseContext as Activity
            } else {
                null
            }
            // 非Activity的context需要在新任务中启动
            if (isNewTask || baseActivity == null) {
                // Assigning flags replaces any flags already on the intent instead of adding to
                // them.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The original, possibly wrapped, context is passed on, not the unwrapped one.
            Navigations.startActivity(context, intent)
        }

        /**
         * 启动一个fragment并获取返回值
         *
         * @param fragment 用来获取context
         */
        @JvmOverloads
        @JvmStatic
        fun startForResult(fragment: Fragment,
                           fragmentClass: Class<out Fragment>,
                           argument: Bundle? = null,
                           title: String?,
                           isNewTask: Boolean = false,
                           requestCode: Int,
                           isShowActionBar: Boolean? = null,
                           isVerifyLogin: Boolean = true) {
            // requireContext throws if the fragment is not attached, so this must be called while
            // it is.
            val intent = Intent(fragment.requireContext(), FragmentContainerLandScapeActivity::class.java)
            // 通过动态代理把参数写入intent的extras
            (Proxy.newProxyInstance(
                    FragmentContainerExtra::class.java.classLoader,
                    arrayOf<Class<*>>(FragmentContainerExtra::class.java),
                    ArgumentsHandler(IntentValueHolder(intent))
            ) as FragmentContainerExtra).apply {
                extraFragmentName = fragmentClass.name
                extraArgument = argument
                extraTitle = title
                extraIsHideActionBar = isShowActionBar == false
                extraIsVerifyLogIn = isVerifyLogin
            }

            // Unlike start, no context check is made here, because startActivityForResult runs
            // from the fragment's own host.
            if (isNewTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            // The result comes back to this fragment's onActivityResult with the same requestCode.
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
