/*
 * Runs a named, timed stats event. setTrackTimerData stores the event name and JSON properties and
 * starts the timer at once; onTrackTimerEnd later parses the stored properties, adds source-page
 * data taken from the hosting activity, and reports the end. Both ends read the same two fields,
 * so cleanTrackTimerData before onTrackTimerEnd stops the end from being reported.
 */
package com.quaroza.stock.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity

import base.stock.tools.FontScaleContext
import base.stock.tools.TigerThemeContext
import base.stock.tools.data.JsonUtil

import com.quaroza.kernel.data.StatsPosition
import com.quaroza.kernel.utils.TrackPageUtils
import com.quaroza.stock.model.StatsUtil

import org.json.JSONObject

/**
 * Starts and ends a timed stats event for the given context
 */
class TrackTimerHelper(private val context: Context) {
    private var eventName: String? = null
    private var propertiesInJSON: String? = null

    fun setTrackTimerData(eventName: String?, propertiesInJSON: String?) {
        this.eventName = eventName
        this.propertiesInJSON = propertiesInJSON
        // Setting data always restarts the timer, so calling this twice begins the event again.
        this.onTrackTimerStart()
    }

    fun cleanTrackTimerData() {
        eventName = null
        propertiesInJSON = null
    }

    fun onTrackTimerStart() {
        // A null or empty name skips the start, matching the guard in onTrackTimerEnd.
        if (TextUtils.isEmpty(eventName)) return
        StatsUtil.onTrackTimerStart(eventName)
    }

    fun onTrackTimerEnd() {
        // The end needs both a name and properties; a name alone starts a timer that is never
        // ended here.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(propertiesInJSON)) return
        try {
            val properties = JSONObject(propertiesInJSON!!)
            val originCtx = context
            // Only one layer of FontScaleContext or TigerThemeContext wrapping is removed before
            // the activity check.
            val baseContext = when (originCtx) {
                is FontScaleContext -> {
                    originCtx.originalContext
                }
                is TigerThemeContext -> {
                    originCtx.originalContext
                }
                else -> originCtx
            }

            val activity = if (AppCompatActivity::class.java.isAssignableFrom(baseContext.javaClass)) {
                baseContext as AppCompatActivity
            } else null
            // Without an AppCompatActivity underneath, nothing is reported and the timer is left
            // running.
            if (activity != null) {
                val fromPage = TrackPageUtils.getSourcePagePosition(activity)
                properties.put("arriveFrom", fromPage)
                val fromObj = JsonUtil.parseString(TrackPageUtils.getSourcePageExtra(activity))
                StatsPosition.injectContentDetailFeedPropes(properties, fromObj)
                StatsUtil.onTrackTimerEnd(eventName, properties)
            }
        } catch (e: Exception) {
            // Malformed JSON or any failure in the stats calls is logged and swallowed, so the
            // caller never sees it.
            e.printStackTrace()
        }
    }
}
