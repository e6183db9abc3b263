package com.norvafen.roro.sdk

import android.content.Context
import android.content.Intent

import base.stock.tools.SimpleInterface

import com.norvafen.roro.view.activity.accountmanagernt.SetTradePwdActivity
import com.norvafen.roro.view.activity.securitysettings.ChangePasswordActivity
import com.quaroza.kernel.navigations.Navigations
import com.quaroza.stock.navigation.IAuthNavigations

/**
 * The SDK's password pages are the app's own: the login password is the app member's, and the
 * trade password that guards the SDK's trades is the one SetTradePwdActivity sets (as
 * AccountServiceImpl.verifyTradePwd sends there). Every other request goes to the no-op
 * SimpleInterface instance, as when nothing was registered.
 */
class AuthNavigationsImpl :
    IAuthNavigations by SimpleInterface.createInstance(IAuthNavigations::class.java) {

    override fun startModifyLoginPasswordPage(context: Context?) {
        Navigations.startActivity(context, Intent(context, ChangePasswordActivity::class.java))
    }

    override fun startModifyTradePasswordPage(context: Context?) {
        Navigations.startActivity(context, Intent(context, SetTradePwdActivity::class.java))
    }

    override fun startResetTradePasswordPage(context: Context?) {
        Navigations.startActivity(context, Intent(context, SetTradePwdActivity::class.java))
    }
}
