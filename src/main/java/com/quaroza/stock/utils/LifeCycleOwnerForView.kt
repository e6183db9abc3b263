/*
 * Gives a view its own lifecycle that follows the owner found for it in the view tree, capped at
 * RESUMED. Attaching creates a fresh registry, copies the parent state and observes the parent.
 * Each parent event re-syncs the state. Detaching moves it to DESTROYED, stops observing and
 * clears the view's tree owner, so a later attach starts a new registry.
 */
package com.quaroza.stock.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.setViewTreeLifecycleOwner
import base.stock.tools.L
import base.stock.tools.findAndSetViewTreeLifecycleOwner

/**
 * Description: Lifecycle Proxy for View
 * Hook the LifecycleOwner within View
 */
class LifeCycleOwnerForView(val view: View) :
    LifecycleOwner, View.OnAttachStateChangeListener, LifecycleEventObserver {
    /**
     * Guards against setting up twice, since init, the lifecycle getter and the listener all call
     * onViewAttachedToWindow.
     */
    private var isAttachComplete = false

    private lateinit var registry: LifecycleRegistry

    private lateinit var lifecycleParent: Lifecycle

    companion object {
        val TAG = "LifeCycleOwnerForView"
    }

    init {
        // The listener only reports later attaches, so a view that is already attached is set up
        // here.
        if (view.isAttachedToWindow) {
            onViewAttachedToWindow(view)
        }
        view.addOnAttachStateChangeListener(this)
    }

    override val lifecycle: Lifecycle
        get() {
            // Precondition: the view must have been attached once, since the registry is lateinit
            // and would otherwise throw.
            if (view.isAttachedToWindow) {
                onViewAttachedToWindow(view)
            }
            return registry
        }

    override fun onViewAttachedToWindow(v: View) {
        if (isAttachComplete) {
            return
        }
        isAttachComplete = true
        registry = LifecycleRegistry(this)
        L.d(TAG, "attach Lifecycle:$registry view:$v")
        // The !! throws if no owner is returned.
        lifecycleParent = v.findAndSetViewTreeLifecycleOwner()!!.lifecycle
        registry.currentState =
            min(Lifecycle.State.RESUMED, lifecycleParent.currentState)
        lifecycleParent.addObserver(this)
    }

    override fun onViewDetachedFromWindow(v: View) {
        registry.currentState =
            min(Lifecycle.State.DESTROYED, lifecycleParent.currentState)
        lifecycleParent.removeObserver(this)
        isAttachComplete = false
        L.d(TAG, "detach Lifecycle:$registry view:$v")
        v.setViewTreeLifecycleOwner(null)
    }

    private fun min(
        state1: Lifecycle.State,
        state2: Lifecycle.State
    ): Lifecycle.State {
        // Enum order is DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED; e.g. a STARTED
        // parent gives STARTED.
        return if (state2 < state1) state2 else state1
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Any parent event re-reads the parent state rather than mapping the event itself.
        val state = min(Lifecycle.State.RESUMED, lifecycleParent.currentState)
        if (registry.currentState != state) {
            L.d(
                TAG,
                "Lifecycle:$registry state:${registry.currentState}->${state}"
            )
            registry.currentState = state
        }
    }
}
