package com.quaroza.stock.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import base.stock.tools.FontScaleType
import com.quaroza.stock.utils.NonProguard
import java.io.Serializable

/**
 * The extras of FragmentContainerActivity (the fragment it shows, its arguments and title, action
 * and status bar, animations, callbacks). Answered by ArgumentsHandler through a proxy: on the
 * activity they read its intent, on a proxy built over an intent they write into it. Callbacks
 * travel in the intent, so they are Serializable.
 */
interface FragmentContainerExtra : NonProguard {

    fun interface OnActivityResult : Serializable {
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)
    }

    /** Decides whether and when the default back action ([defaultBack]) runs. */
    fun interface OnBackPressed : Serializable {
        fun onBackPressed(activity: Activity, defaultBack: () -> Unit)
    }

    fun interface OnClickIconRight : Serializable {
        fun onClick(context: Context)
    }

    fun interface OnNewIntent : Serializable {
        fun onNewIntent(activity: Activity, intent: Intent?)
    }

    var Any.extraFragmentName: String?
    var Any.extraArgument: Bundle?
    var Any.extraTitle: String?
    var Any.extraIsHideActionBar: Boolean?
    var Any.extraIsHideStatusBar: Boolean?
    var Any.extraIsVerifyLogIn: Boolean?
    var Any.extraEnterAnim: Int?
    var Any.extraExitAnim: Int?
    var Any.extraRightIconResId: Int?
    /** The page closes when an email-login flow quits (quitToEmailFlow). */
    var Any.extraA4Mode: Boolean?
    var Any.extraMaxFontScale: FontScaleType?
    var Any.extraOnActivityResult: OnActivityResult?
    var Any.extraOnBackPressed: OnBackPressed?
    var Any.extraOnClickIconRight: OnClickIconRight?
    var Any.extraOnNewIntent: OnNewIntent?
}
