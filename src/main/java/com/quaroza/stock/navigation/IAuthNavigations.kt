package com.quaroza.stock.navigation

import android.app.Activity
import android.content.Context
import com.quaroza.kernel.initInterface

/**
 * Screens of the authentication module (passwords, CDP account selection, two-step help). The
 * module that implements them is found through ServiceLoader; the companion delegates every call
 * to it.
 */
interface IAuthNavigations {

    companion object : IAuthNavigations by initInterface(IAuthNavigations::class.java)

    /**
     * Lets the user pick the CDP account for a CDP sell. False when the user declines; null (no
     * answer) lets the caller go on.
     */
    suspend fun selectCDP(context: Context): Boolean?

    /** [selectCDP] without the explanation step. */
    suspend fun selectCDPSimple(context: Context): Boolean?

    fun showProblemDialog(activity: Activity)

    fun startModifyLoginPasswordPage(context: Context?)

    fun startModifyTradePasswordPage(context: Context?)

    fun startResetTradePasswordPage(context: Context?)
}
