/*
 * Describes one fund report with a formatted date.
 */
package com.quaroza.kernel.data.fund

import android.text.TextUtils
import base.stock.tools.TimeUtil

open class ReportItem {
    var document: String = ""
    var date: Long = 0L
    var url: String = ""
    var type: String = ""

    val dateString: String get() = TimeUtil.toDate(date)

    /**
     * Case-insensitive suffix check, so a url ending ".PDF" also counts.
     */
    val isPdf: Boolean
        get() = !TextUtils.isEmpty(url) && url.endsWith(".pdf", true)
}
