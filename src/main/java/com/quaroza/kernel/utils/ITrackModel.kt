package com.quaroza.kernel.utils

import android.view.View
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner

/**
 * Tracking for one page: every event is reported under [sensorPage]. Pages implement it by
 * delegating to a [TrackModel].
 */
interface ITrackModel {
    /** The page name events are reported under. */
    val sensorPage: String

    /** Report a "back" click when a non-root page is closed. */
    val autoTrackGoBack: Boolean

    /** Reports the page view (with where the page was opened from). */
    fun LifecycleOwner.onPageView(params: Map<String, Any>? = null)

    fun onActionClick(component: String?, params: Map<String, Any?>? = null)

    fun onActionInput(component: String?, params: Map<String, Any?>? = null)

    fun onActionSlide(component: String?, params: Map<String, Any?>? = null)

    /** Reports input in this field when it loses focus after an edit. */
    fun EditText.trackActionInput(component: String?, params: Map<String, Any?>? = null)

    /** Reports clicks on this view (the view's own click listener still runs). */
    fun View.trackActionClick(component: String?, params: Map<String, Any?>? = null)
}
