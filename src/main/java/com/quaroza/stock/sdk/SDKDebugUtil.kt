/*
 * Debug helpers for inspecting HTTP traffic: one opens MonitorActivity, the other passes a monitor
 * interceptor to OkHttpUtil.addGlobalInterceptorAtEnd.
 */
package com.quaroza.stock.sdk

import android.app.Activity
import android.app.Application
import android.content.Intent
import base.stock.tools.network.OkHttpUtil
import com.quaroza.kernel.navigations.Navigations
import github.leavesczy.monitor.ui.MonitorActivity
import okhttp3.Interceptor

object SDKDebugUtil {
    fun startNetWorkMonitorLog(activity: Activity) {
        Navigations.startActivity(activity, Intent(activity, MonitorActivity::class.java))
    }

    fun addNetWorkMonitor(applicationContext: Application?) {
        try {
            // Loaded by name and built through the first entry of getConstructors with the base
            // context; any failure, including a missing class, is caught and leaves no interceptor
            // added.
            applicationContext?.classLoader?.loadClass("github.leavesczy.monitor.MonitorInterceptor")?.apply {
                OkHttpUtil.addGlobalInterceptorAtEnd(
                    this.getConstructors()[0].newInstance(applicationContext?.baseContext) as Interceptor)
            }
        } catch (e: Exception) {
        }
    }
}
