package com.quaroza.stockdetail.ui.widget.floatwindow

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities for the quote float windows: when an activity named in
 * whiteClassNames (simple class names) comes to the front the windows show, another activity hides
 * them, and when no activity of the app is started any more (the user went to the home screen)
 * onBackToDesktop is called.
 */
class FloatLifecycle(
    application: Application,
    private val listener: LifecycleListener,
    private val whiteClassNames: Set<String>
) : Application.ActivityLifecycleCallbacks {

    interface LifecycleListener {
        fun onBackToDesktop()
        fun onShow()
        fun onHide()
    }

    private var startedCount = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        if (whiteClassNames.contains(activity.javaClass.simpleName)) {
            listener.onShow()
        } else {
            listener.onHide()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount <= 0) {
            startedCount = 0
            listener.onBackToDesktop()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
