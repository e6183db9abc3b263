/*
 * Reports page views and user actions for one fixed page name through TrackUtils, and registers
 * that name as the activity's page position in TrackPageUtils, so pages started from this activity
 * can read it as their source. onPageView first reads the position this activity was started from,
 * then reports, then registers its own name. When autoTrackGoBack is on, the first onPageView call
 * on a non-root page also installs a lifecycle observer that reports a "返回" click when this owner
 * is destroyed.
 */
package com.quaroza.kernel.utils

import android.view.View
import android.widget.EditText
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import base.stock.tools.addLifecycleEventObserver

class TrackModel(override val sensorPage: String,
                 override val autoTrackGoBack: Boolean = true) : ITrackModel {

    /**
     * Makes the back-observer setup run once per TrackModel, even when onPageView is called again,
     * for example on every resume.
     */
    private var hasReportGoBack = false;

    override fun LifecycleOwner.onPageView(params: Map<String, Any>?) {
        // A Fragment reports through its host activity; any other kind of owner ends the call with
        // nothing reported.
        val activity = when(this) {
            is Fragment -> requireActivity()
            is ComponentActivity -> this
            else -> return
        }
        val arriveFrom = TrackPageUtils.getSourcePagePosition(activity)
        val props = PageViewPropes(sensorPage, arriveFrom, params)
        props.setParams(params)
        TrackUtils.onPageView(props)
        // The fetcher is evaluated lazily, so it returns sensorPage whenever a later startActivity
        // reads the position.
        TrackPageUtils.setPagePosition(activity, { sensorPage })

        if (autoTrackGoBack && !hasReportGoBack) {
            // The flag is set before the task-root check, so a root page is never checked again
            // and never gets the observer.
            hasReportGoBack = true
            val _activity = when (this) {
                is Fragment -> this.requireActivity()
                is ComponentActivity -> this
                else -> return
            }
            // Report a "back" click once this non-root page is destroyed
            if (!_activity.isTaskRoot) {
                // The observer is added to this owner, so for a Fragment it fires when the
                // fragment is destroyed, not the activity.
                addLifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        onActionClick("返回")
                    }
                }
            }
        }
    }

    override fun onActionClick(
        component: String?, params: Map<String, Any?>?
    ) {
        TrackUtils.onActionClick(
            ActionPropes(sensorPage, component, params)
        )
    }

    override fun onActionInput(
        component: String?, params: Map<String, Any?>?
    ) {
        TrackUtils.onActionInput(
            ActionPropes(sensorPage, component, params)
        )
    }

    override fun onActionSlide(
        component: String?, params: Map<String, Any?>?
    ) {
        TrackUtils.onActionSlide(
            ActionPropes(sensorPage, component, params)
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun EditText.trackActionInput(component: String?, params: Map<String, Any?>?) {
        // The cast is unchecked, so a null value inside the map is passed on as it is.
        TrackUtils.trackActionInput(this, sensorPage, component, params as Map<String, Any>?)
    }

    @Suppress("UNCHECKED_CAST")
    override fun View.trackActionClick(
        component: String?, params: Map<String, Any?>?
    ) {
        TrackUtils.trackActionClick(this, sensorPage, component, params as Map<String, Any>?)
    }
}
