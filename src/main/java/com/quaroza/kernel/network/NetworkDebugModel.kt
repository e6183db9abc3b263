/*
 * Collects per-host network timing and failure statistics in memory and schedules a periodic
 * background job. init runs only for one package name: it waits a computed delay on a one-shot
 * Timer, then registers an hourly JobScheduler job for NetWorkDebugService. The track methods add
 * to one NetWorkDebugItem per host in a concurrent map. reportToServer empties that map, sending
 * one event per host.
 */
package com.quaroza.kernel.network

import android.app.AlarmManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import base.stock.data.NetWorkDebugItem
import base.stock.tools.component.AndroidUtil
import com.quaroza.kernel.KernelPrefs
import com.quaroza.kernel.utils.TrackUtils
import com.quaroza.tigerkernel.R
import org.json.JSONObject
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap

object NetworkDebugModel {

    private val map = ConcurrentHashMap<String, NetWorkDebugItem>()

    val isEnable: Boolean
        get() = "com.quaroza.stock.global" == AndroidUtil.getPackageName()

    fun init(context: Context) {
        if (!isEnable) return
        val lastReportTime = KernelPrefs.updateNetworkReportTimeMs()
        // Delay equals the time since the stored report time, capped later: 20 minutes elapsed
        // gives a 20 minute wait, while 3 hours elapsed falls to a quarter hour.
        var delay = System.currentTimeMillis() - lastReportTime
        if (delay > AlarmManager.INTERVAL_HOUR) {
            delay = AlarmManager.INTERVAL_HOUR / 4
        }
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside the single run stops the Timer thread once the job is
                // registered, so it does not linger.
                timer.cancel()
                // A fixed resource id is the job id, so scheduling again on a later init replaces
                // the pending job instead of adding a second one.
                val builder = JobInfo.Builder(R.id.net_work_debug, ComponentName(context, NetWorkDebugService::class.java))
                builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY) //任意网络
                builder.setPeriodic(AlarmManager.INTERVAL_HOUR) //一小时
                val mJobInfo = builder.build()
                val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                jobScheduler.schedule(mJobInfo)
            }
        }, delay)
    }

    fun trackConnectionSuccess(host: String, durationMs: Long) {
        // Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so racing first calls for a host
        // end up sharing one item.
        map.getOrPut(host) { NetWorkDebugItem() }.onConnectSuccess(durationMs)
    }

    fun trackConnectionFailed(host: String, durationMs: Long, errorMessage: String) {
        map.getOrPut(host) { NetWorkDebugItem() }.onConnectFailed(durationMs, errorMessage)
    }

    fun trackReceiveResponse(host: String, durationMs: Long) {
        map.getOrPut(host) { NetWorkDebugItem() }.onReceiveResponse(durationMs)
    }

    /**
     * Sends one event per host, removing each sent entry so the next report starts from zero.
     */
    fun reportToServer() {
        for (host in map.keys) {
            // A null result means another caller already removed and reported this host, so it is
            // skipped rather than sent twice.
            val item = map.remove(host) ?: continue
            val jo = item.toTrackMap()
            jo["host"] = host
            TrackUtils.onCommonEvent("appNetwork", JSONObject(jo))
        }
    }


}
