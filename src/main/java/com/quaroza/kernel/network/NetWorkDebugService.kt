package com.quaroza.kernel.network

import android.app.job.JobParameters
import android.app.job.JobService

/**
 * The hourly job scheduled by [NetworkDebugModel.init]: reports the collected per-host connection
 * statistics. The report is sent in the background and the job finishes at once.
 */
class NetWorkDebugService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        Thread({ NetworkDebugModel.reportToServer() }, "NetWorkDebugReport").start()
        // The work is handed off; the job itself is done.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
