package com.quaroza.kernel.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.Timer
import java.util.TimerTask

/**
 * A [Timer] that lives while its lifecycle is resumed: every scheduled task is cancelled when the
 * lifecycle pauses (or is destroyed), so a screen that starts polling in onResume makes a new
 * timer each time and never leaves tasks running in the background. Tasks run on the timer's own
 * thread.
 */
class LifeCycleTimer(private val lifecycle: Lifecycle) {

    private val timer = Timer("LifeCycleTimer", true)

    @Volatile
    private var cancelled = false

    private val observer = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
        if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
            cancel()
        }
    }

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            cancelled = true
            timer.cancel()
        } else {
            lifecycle.addObserver(observer)
        }
    }

    /** Runs [task] after [delay] ms and then every [period] ms, until the lifecycle pauses. */
    fun schedule(task: TimerTask, delay: Long, period: Long) {
        if (cancelled) return
        try {
            timer.schedule(task, delay, if (period > 0) period else 1000L)
        } catch (ignore: IllegalStateException) {
            // cancelled meanwhile
        }
    }

    /** Runs [task] once after [delay] ms, unless the lifecycle pauses first. */
    fun schedule(task: TimerTask, delay: Long) {
        if (cancelled) return
        try {
            timer.schedule(task, delay)
        } catch (ignore: IllegalStateException) {
        }
    }

    /** Stops all tasks; the timer cannot be used afterwards. */
    fun cancel() {
        if (cancelled) return
        cancelled = true
        timer.cancel()
        lifecycle.removeObserver(observer)
    }
}
