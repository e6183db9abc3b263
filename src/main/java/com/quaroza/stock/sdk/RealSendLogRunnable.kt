package com.quaroza.stock.sdk

import base.stock.tools.L
import base.stock.tools.TimeUtil
import base.stock.tools.network.HttpConnect
import com.quaroza.kernel.api.Api
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Uploads the log file of one day (yyyy-MM-dd) to the log server (Api.LOGAN). The file is named,
 * as in LogTool.shareLog, after the day's start in Asia/Hong_Kong in milliseconds. Runs on Logan's
 * worker thread.
 */
class RealSendLogRunnable(private val date: String) : Runnable {

    override fun run() {
        val fileName = TimeUtil.fromString(date, "yyyy-MM-dd", "Asia/Hong_Kong").toString()
        val logFile = File(L.getLogFileDir(), fileName)
        if (!logFile.exists()) {
            L.e(TAG, "Log file does not exist: $logFile")
            return
        }
        val request = Request.Builder()
            .url(Api.LOGAN)
            .header("fileDate", date)
            .post(logFile.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        try {
            HttpConnect.getInstance().client.newCall(request).execute().use { response ->
                L.i(TAG, "upload log $date: ${response.code}")
            }
        } catch (e: IOException) {
            L.e(TAG, "upload log $date failed: $e")
        }
    }

    private companion object {
        const val TAG = "RealSendLogRunnable"
    }
}
