/*
 * Gathers SDK log files for support: uploadLog passes today's date and a RealSendLogRunnable to
 * Logan.s, while shareLog finds one day's log file and offers it through a system share chooser,
 * or logs and toasts its absence. Both call Logan.f first.
 */
package com.quaroza.stock.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import base.stock.tools.L
import base.stock.tools.TimeUtil
import base.stock.tools.view.Toasts
import com.dianping.logan.Logan
import com.quaroza.kernel.navigations.Navigations
import java.io.File

object LogTool {

    fun uploadLog() {
        val date: String = TimeUtil.currDateToString()
        Logan.f()
        Logan.s(arrayOf(date), RealSendLogRunnable(date))
    }

    fun shareLog(context: Context, targetDate: String? = null) {
        // A null targetDate means today; the date is parsed as yyyy-MM-dd in Hong Kong time, and
        // the Long result in decimal is the expected file name.
        val date: Long = TimeUtil.fromString(targetDate ?: TimeUtil.currDateToString(), "yyyy-MM-dd", "Asia/Hong_Kong")
        Logan.f()
        val logDir = L.getLogFileDir()
        val currentLogFile = File(logDir, date.toString())
        if (currentLogFile.exists()) {
            // getUriForFile throws IllegalArgumentException unless a FileProvider with this
            // authority is declared and covers the file's path.
            val fileUri: Uri = FileProvider.getUriForFile(context, "com.quaroza.stock.sdk.fileprovider", currentLogFile )
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("text/plain")
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            Navigations.startActivity(context, Intent.createChooser(shareIntent, "Share log file"))
        } else {
            val log = "Log file does not exist: $logDir"
            L.e("LogTool", log)
            Toasts.show(log)
        }
    }
}
